/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class BluetoothHelper {

    private BluetoothHelper() {
    }

    /**
     * Whether the device has Bluetooth Low Energy.
     */
    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
