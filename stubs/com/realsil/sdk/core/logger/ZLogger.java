/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.logger;

import android.util.Log;

/**
 * The SDK's logger: android.util.Log under one tag, switched on and off as a whole and filtered by level
 * (android.util.Log's priorities; a message shows when its priority is at least GLOBAL_LOG_LEVEL).
 * The variants with a leading boolean log only when it is true.
 */
public final class ZLogger {
    public static boolean LOG_ENABLED = true;
    public static int GLOBAL_LOG_LEVEL = Log.VERBOSE;
    public static String TAG = "ZLogger";

    private ZLogger() {
    }

    private static void print(int priority, String msg) {
        if (LOG_ENABLED && priority >= GLOBAL_LOG_LEVEL) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        print(Log.VERBOSE, msg);
    }

    public static void v(boolean enabled, String msg) {
        if (enabled) print(Log.VERBOSE, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void d(boolean enabled, String msg) {
        if (enabled) print(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, msg);
    }

    public static void i(boolean enabled, String msg) {
        if (enabled) print(Log.INFO, msg);
    }

    public static void w(String msg) {
        print(Log.WARN, msg);
    }

    public static void w(boolean enabled, String msg) {
        if (enabled) print(Log.WARN, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }

    public static void e(boolean enabled, String msg) {
        if (enabled) print(Log.ERROR, msg);
    }
}
