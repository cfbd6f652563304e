package unnamed;

import android.os.Looper;

/** Step taken before a blocking wait: waiting on the main thread is refused. */
public final class Lifecycle {
    private Lifecycle() {
    }

    /** Throws IllegalStateException on the Android main thread (no main Looper, as on a plain JVM: allowed). */
    public static void beginWait() {
        Looper main = Looper.getMainLooper();
        if (main != null && main.getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Blocking wait on the main thread");
        }
    }
}
