// Stand-in for me.jessyan.autosize.utils.LogUtils (AndroidAutoSize), which is not served.
// Only the member this app calls: d(String), logged through android.util.Log.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
