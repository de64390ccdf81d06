/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * The earbuds' answer to one command: the command's opcode and a status (0 is success).
 */
public final class AckPacket {
    private final short toAckId;
    private final byte status;

    public AckPacket(short toAckId, byte status) {
        this.toAckId = toAckId;
        this.status = status;
    }

    public short getToAckId() {
        return toAckId;
    }

    public byte getStatus() {
        return status;
    }
}
