/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.core.transportlayer;

import com.realsil.sdk.bbpro.core.protocol.CommandContract;

/**
 * A vendor command: its packet, how it is written and the event that answers it.
 */
public final class Command {
    public final int writeType;
    public final short opcode;
    public final byte[] parameters;
    public final short eventId;

    private Command(Builder builder) {
        this.writeType = builder.writeType;
        this.opcode = builder.opcode;
        this.parameters = builder.parameters;
        this.eventId = builder.eventId;
    }

    public byte[] getPayload() {
        return CommandContract.buildPacket(opcode, parameters);
    }

    public static final class Builder {
        private int writeType;
        private short opcode;
        private byte[] parameters;
        private short eventId;

        public Builder writeType(int writeType) {
            this.writeType = writeType;
            return this;
        }

        public Builder packet(short opcode, byte[] parameters) {
            this.opcode = opcode;
            this.parameters = parameters;
            return this;
        }

        public Builder eventId(short eventId) {
            this.eventId = eventId;
            return this;
        }

        public Command build() {
            return new Command(this);
        }
    }
}
