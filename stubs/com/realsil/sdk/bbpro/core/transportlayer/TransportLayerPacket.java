/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.core.transportlayer;

import java.util.Arrays;

/**
 * A report from the earbuds: its payload is a 16-bit little-endian opcode followed by the parameters.
 */
public class TransportLayerPacket {
    private final short opcode;
    private final byte[] parameters;
    private final byte[] payload;

    public TransportLayerPacket(byte[] payload) {
        this.payload = payload.clone();
        this.opcode = payload.length >= 2 ? (short) ((payload[0] & 0xFF) | ((payload[1] & 0xFF) << 8)) : -1;
        this.parameters = payload.length > 2 ? Arrays.copyOfRange(payload, 2, payload.length) : new byte[0];
    }

    public short getOpcode() {
        return opcode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public byte[] getPayload() {
        return payload;
    }
}
