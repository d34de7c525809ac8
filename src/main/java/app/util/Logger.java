/*
 * Writes debug and error lines to logcat, all under one fixed tag except error(tag, msg).
 */
package app.util;

import android.util.Log;

/** Debug log of the app, under one tag. */
public final class Logger {
    private static final String TAG = "dealer";

    private Logger() {
    }

    /** Marks that the calling method ran. */
    public static void empty() {
        // Frame 0 is empty itself, so frame 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void e(String msg) {
        // String.valueOf writes a null message as the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
