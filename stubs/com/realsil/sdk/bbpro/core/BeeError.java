/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.core;

/**
 * Result of a request to the earbuds: code 0 is success.
 */
public final class BeeError {
    public static final int SUCCESS = 0;
    public static final int NOT_CONNECTED = 1;
    public static final int BUSY = 2;
    public static final int INVALID_PARAMETERS = 3;

    public final int code;

    public BeeError(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "BeeError{code=" + code + "}";
    }
}
