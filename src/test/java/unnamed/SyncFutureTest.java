package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** SyncFuture: hand-over of a result or failure between threads, timeouts and cancellation. */
public class SyncFutureTest {

    @Test
    public void successFromAnotherThreadIsHandedToTheWaiter() {
        SyncFuture<String> future = new SyncFuture<>();
        new Thread(() -> future.onSuccess("ok")).start();
        assertTrue(future.awaitSuccess(5, SECONDS));
        assertEquals("ok", future.getResult());
        assertNull(future.getFailure());

        SyncFuture<String> completed = new SyncFuture<>();
        completed.onComplete();
        assertEquals("default", completed.getOrDefault("default"));
    }

    @Test
    public void failureIsThrownWrappedOrHandedBack() {
        SyncFuture<String> future = new SyncFuture<>();
        IOException error = new IOException("down");
        future.onError(error);
        try {
            future.getResult();
            fail();
        } catch (RuntimeException e) {
            assertSame(error, e.getCause());
        }
        assertSame(error, future.awaitFailure(1, SECONDS));
        assertSame(error, future.getFailure());

        SyncFuture<String> unchecked = new SyncFuture<>();
        IllegalStateException state = new IllegalStateException();
        unchecked.onError(state);
        try {
            unchecked.awaitSuccess(1, SECONDS);
            fail();
        } catch (IllegalStateException e) {
            assertSame(state, e);
        }
    }

    @Test
    public void timeoutCancelsAndTellsTheListener() {
        SyncFuture<String> future = new SyncFuture<>();
        AtomicInteger cancels = new AtomicInteger();
        future.setListener(cancels::incrementAndGet);
        assertFalse(future.awaitSuccess(20, MILLISECONDS));
        assertTrue(future.cancelled);
        assertEquals(1, cancels.get());
        try {
            future.awaitFailure(20, MILLISECONDS);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof TimeoutException);
        }
        assertEquals(2, cancels.get());
    }

    @Test
    public void cancelAndInterruption() {
        SyncFuture<String> future = new SyncFuture<>();
        future.cancel();
        AtomicInteger cancels = new AtomicInteger();
        future.setListener(cancels::incrementAndGet);
        assertEquals(1, cancels.get());

        SyncFuture<String> interrupted = new SyncFuture<>();
        Thread.currentThread().interrupt();
        assertTrue(interrupted.getFailure() instanceof InterruptedException);
        assertTrue(interrupted.cancelled);
    }
}
