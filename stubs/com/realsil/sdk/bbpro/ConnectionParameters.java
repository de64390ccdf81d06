/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

/**
 * What BeeProManager.startConnect connects to.
 */
public final class ConnectionParameters {
    public final BluetoothDevice device;
    public final boolean freshUuid;

    private ConnectionParameters(Builder builder) {
        this.device = builder.device;
        this.freshUuid = builder.freshUuid;
    }

    public static final class Builder {
        private final BluetoothDevice device;
        private boolean freshUuid;

        public Builder(BluetoothDevice device) {
            this.device = device;
        }

        public Builder freshUuid(boolean freshUuid) {
            this.freshUuid = freshUuid;
            return this;
        }

        public ConnectionParameters build() {
            return new ConnectionParameters(this);
        }
    }
}
