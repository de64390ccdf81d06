/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core;

/**
 * The core SDK's settings, built once and handed to RtkCore.initialize.
 */
public final class RtkConfigure {
    public final boolean debugEnabled;
    public final boolean printLog;
    public final int globalLogLevel;
    public final String logTag;

    RtkConfigure(Builder builder) {
        debugEnabled = builder.debugEnabled;
        printLog = builder.printLog;
        globalLogLevel = builder.globalLogLevel;
        logTag = builder.logTag;
    }

    public static final class Builder {
        private boolean debugEnabled;
        private boolean printLog = true;
        private int globalLogLevel;
        private String logTag = "ZLogger";

        public Builder debugEnabled(boolean enabled) {
            debugEnabled = enabled;
            return this;
        }

        public Builder printLog(boolean enabled) {
            printLog = enabled;
            return this;
        }

        public Builder globalLogLevel(int level) {
            globalLogLevel = level;
            return this;
        }

        public Builder logTag(String tag) {
            logTag = tag;
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure(this);
        }
    }
}
