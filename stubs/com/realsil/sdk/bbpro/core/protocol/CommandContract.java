/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.core.protocol;

/**
 * The vendor command layout: a 16-bit little-endian opcode followed by its parameters.
 */
public final class CommandContract {
    private CommandContract() {
    }

    public static byte[] buildPacket(short opcode, byte... parameters) {
        int length = parameters == null ? 0 : parameters.length;
        byte[] packet = new byte[2 + length];
        packet[0] = (byte) (opcode & 0xFF);
        packet[1] = (byte) ((opcode >> 8) & 0xFF);
        if (length > 0) {
            System.arraycopy(parameters, 0, packet, 2, length);
        }
        return packet;
    }
}
