/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.impl;

import android.bluetooth.BluetoothClass;

/**
 * Tells from a device's class whether it is likely to support a profile, through BluetoothClass's
 * public service and device bits.
 */
public final class BluetoothClassImpl {
    public static final int PROFILE_HEADSET = 0;
    public static final int PROFILE_A2DP = 1;
    public static final int PROFILE_HID = 3;

    private BluetoothClassImpl() {
    }

    public static boolean doesClassMatch(BluetoothClass bluetoothClass, int profile) {
        int deviceClass = bluetoothClass.getDeviceClass();
        switch (profile) {
            case PROFILE_HEADSET:
                return bluetoothClass.hasService(BluetoothClass.Service.AUDIO)
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
            case PROFILE_A2DP:
                return bluetoothClass.hasService(BluetoothClass.Service.RENDER)
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER
                        || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
            case PROFILE_HID:
                return bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL;
            default:
                return false;
        }
    }
}
