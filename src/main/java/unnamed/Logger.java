package unnamed;

import android.util.Log;

/** The app's log, under one tag. */
public final class Logger {
    public static final String TAG = "pwkyc";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
