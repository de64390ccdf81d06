/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

/**
 * BeeProManager's listener: connection states are 0 disconnected, 1 connecting, 2 connected.
 */
public interface BumblebeeCallback {
    default void onConnectionStateChanged(BluetoothDevice device, int newState, int cause) {
    }

    default void onStateChanged(int state) {
    }
}
