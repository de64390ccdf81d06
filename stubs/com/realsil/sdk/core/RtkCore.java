/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * The core SDK's entry point: applies a configuration to the logger and holds the debug switches.
 */
public final class RtkCore {
    public static boolean DEBUG = false;
    public static boolean VDBG = false;
    /** The application context given to initialize. */
    public static Context context;

    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
        RtkCore.context = context.getApplicationContext();
        DEBUG = configure.debugEnabled;
        ZLogger.LOG_ENABLED = configure.printLog;
        ZLogger.GLOBAL_LOG_LEVEL = configure.globalLogLevel;
        ZLogger.TAG = configure.logTag;
    }
}
