/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.utility;

/**
 * Byte helpers.
 */
public final class DataConverter {
    private DataConverter() {
    }

    /**
     * Bytes as upper-case hex pairs, e.g. {0x0A, 0xFF} gives "0AFF"; null gives "".
     */
    public static String bytes2Hex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
