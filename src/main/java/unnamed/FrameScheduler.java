/*
 * Runs registered callbacks once per tick on a per-thread scheduler. post adds a callback and,
 * when the list was empty, asks the ticker to schedule a tick. By default the ticker is
 * Choreographer-based. Each tick calls FrameTask.runFrame, which records the time, calls every
 * ready callback through dispatchFrame, and schedules another tick while callbacks remain.
 * Callbacks stay registered until remove is called. A delayed callback is skipped until its uptime
 * deadline passes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public class FrameScheduler {
    /**
     * Minimum spacing in ms that HandlerTicker keeps between runs.
     */
    public static final long DEFAULT_DELAY_MS = 10;
    /**
     * One scheduler per thread, created lazily by getInstance.
     */
    public static final ThreadLocal<FrameScheduler> threadInstance = new ThreadLocal<>();
    /**
     * Maps a callback to an absolute uptime deadline in ms; before it the callback is skipped.
     */
    public final SimpleArrayMap<FrameCallback, Long> delayedTasks = new SimpleArrayMap<>();
    /**
     * Removed callbacks leave null slots here until compactTasks runs.
     */
    public final ArrayList<FrameCallback> tasks = new ArrayList<>();
    public final FrameTask frameTask = new FrameTask();
    public Ticker ticker;
    public long lastFrameTime = 0;
    public boolean dirty = false;

    // True when the callback has no pending delay or its delay has already passed.
    private boolean isReady(FrameCallback frameCallback, long now) {
        Long delayedTime = delayedTasks.get(frameCallback);
        if (delayedTime == null) {
            return true;
        }
        // The strict comparison means a deadline of 1050 is skipped at 1050 and runs at 1051. A
        // passed deadline is dropped, so later checks return true at once.
        if (delayedTime < now) {
            delayedTasks.remove(frameCallback);
            return true;
        }
        return false;
    }

    public static FrameScheduler getInstance() {
        if (threadInstance.get() == null) {
            threadInstance.set(new FrameScheduler());
        }
        return threadInstance.get();
    }

    // Removed callbacks are only nulled out during a frame; drop those slots afterwards.
    private void compactTasks() {
        if (dirty) {
            // Walking backwards keeps the indices not yet visited from shifting when a slot is
            // removed.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i) == null) {
                    tasks.remove(i);
                }
            }
            dirty = false;
        }
    }

    public static long getLastFrameTime() {
        if (threadInstance.get() == null) {
            return 0;
        }
        return threadInstance.get().lastFrameTime;
    }

    /**
     * Nulling the slot keeps indices stable if this is called from a doFrame during the dispatch
     * loop.
     */
    public void remove(FrameCallback frameCallback) {
        delayedTasks.remove(frameCallback);
        int index = tasks.indexOf(frameCallback);
        if (index >= 0) {
            tasks.set(index, null);
            dirty = true;
        }
    }

    public Ticker getTicker() {
        if (ticker == null) {
            // Call setTicker before the first getTicker to use a different ticker.
            ticker = new ChoreographerTicker(frameTask);
        }
        return ticker;
    }

    public void dispatchFrame(long frameTimeMs) {
        // Readiness uses a fresh uptime reading, not the frame time passed in.
        long currentTimeMs = SystemClock.uptimeMillis();
        // size is re-read on each pass, so callbacks posted during dispatch are appended and can
        // run in the same pass.
        for (int i = 0; i < tasks.size(); i++) {
            FrameCallback callback = tasks.get(i);
            if (callback != null && isReady(callback, currentTimeMs)) {
                callback.doFrame(frameTimeMs);
            }
        }
        compactTasks();
    }

    public void post(FrameCallback callback, long delayMs) {
        // The tick chain is started here only from an empty list; while it stays non-empty,
        // runFrame keeps rescheduling.
        if (tasks.size() == 0) {
            getTicker().scheduleTick();
        }
        // A callback is added at most once; posting it again can only refresh its delay.
        if (!tasks.contains(callback)) {
            tasks.add(callback);
        }
        // A delay of zero or less leaves any earlier deadline in place.
        if (delayMs > 0) {
            delayedTasks.put(callback, SystemClock.uptimeMillis() + delayMs);
        }
    }

    public void setTicker(Ticker ticker) {
        this.ticker = ticker;
    }

    public static class HandlerTicker extends Ticker {
        public final Runnable runnable;
        /**
         * -1 stands for never run, so the first scheduleTick gets a delay of 0.
         */
        public long lastRunTime = -1;
        public final Handler handler;

        public HandlerTicker(FrameTask frameTask) {
            super(frameTask);
            runnable = new Runnable() {
                @Override
                public void run() {
                    lastRunTime = SystemClock.uptimeMillis();
                    HandlerTicker.super.frameTask.runFrame();
                }
            };
            handler = new Handler(Looper.myLooper());
        }

        @Override
        public void scheduleTick() {
            // Last run at 1000 and now 1004 gives a delay of 6; now 1015 gives max(-5, 0) = 0.
            long delay = Math.max(DEFAULT_DELAY_MS - (SystemClock.uptimeMillis() - lastRunTime), 0);
            handler.postDelayed(runnable, delay);
        }
    }

    @RequiresApi(16)
    public static class ChoreographerTicker extends Ticker {
        public final Choreographer choreographer;
        public final Choreographer.FrameCallback frameCallback;

        public ChoreographerTicker(FrameTask frameTask) {
            super(frameTask);
            // Choreographer.getInstance returns the calling thread's instance, so the ticker is
            // bound to the constructing thread.
            choreographer = Choreographer.getInstance();
            frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeMs) {
                    // The vsync time argument is not passed on; runFrame takes its own uptime
                    // reading.
                    ChoreographerTicker.super.frameTask.runFrame();
                }
            };
        }

        @Override
        public void scheduleTick() {
            // A posted Choreographer callback fires for one frame only, so runFrame must post
            // again for each tick.
            choreographer.postFrameCallback(frameCallback);
        }
    }

    public static abstract class Ticker {
        public final FrameTask frameTask;

        public Ticker(FrameTask frameTask) {
            this.frameTask = frameTask;
        }

        public abstract void scheduleTick();
    }

    public class FrameTask {
        public void runFrame() {
            lastFrameTime = SystemClock.uptimeMillis();
            dispatchFrame(lastFrameTime);
            // Ticking stops once every callback has been removed and compacted away.
            if (tasks.size() > 0) {
                getTicker().scheduleTick();
            }
        }
    }

    public interface FrameCallback {
        /**
         * frameTimeMs is the uptime in ms that runFrame recorded for this tick.
         */
        boolean doFrame(long frameTimeMs);
    }
}
