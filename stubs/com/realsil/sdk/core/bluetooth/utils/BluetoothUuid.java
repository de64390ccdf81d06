/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.utils;

import android.os.ParcelUuid;

/**
 * Bluetooth service UUIDs.
 */
public final class BluetoothUuid {
    /** The HID over GATT service. */
    public static final ParcelUuid HOGP = ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb");

    private BluetoothUuid() {
    }
}
