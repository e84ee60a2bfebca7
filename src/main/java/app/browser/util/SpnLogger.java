/*
 * Static logging wrapper that writes to the Android log under one tag. Each method drops the call
 * when its own level is above the single logLevel threshold, so a higher threshold lets more
 * levels through.
 */
package app.browser.util;

import android.util.Log;


public class SpnLogger {
    public static final int LEVEL_NONE = 0;
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;
    private static final String TAG = "spn";
    /**
     * Debug builds use LEVEL_ERROR (5), the highest constant, so every level from verbose (1) to
     * error passes; otherwise LEVEL_NONE (0) blocks every call.
     */
    private static int logLevel = AppUtils.isDebug ? LEVEL_ERROR : LEVEL_NONE;

    public static void v(String msg) {
        if (logLevel >= LEVEL_VERBOSE) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (logLevel >= LEVEL_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (logLevel >= LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void w(Throwable e) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(TAG, "", e);
        }
    }

    public static void w(String msg, Throwable e) {
        // A null message skips logging even when the level passes; e(String, Throwable) follows
        // the same rule.
        if (logLevel >= LEVEL_WARN && msg != null) {
            Log.w(TAG, msg, e);
        }
    }

    public static void e(String msg) {
        if (logLevel >= LEVEL_ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable e) {
        if (logLevel >= LEVEL_ERROR) {
            Log.e(TAG, "", e);
        }
    }

    public static void e(String msg, Throwable e) {
        if (logLevel >= LEVEL_ERROR && msg != null) {
            Log.e(TAG, msg, e);
        }
    }
}
