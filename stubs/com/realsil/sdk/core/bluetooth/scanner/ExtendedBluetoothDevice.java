/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * A found or paired device with what the scan told about it. Two entries are equal when their
 * addresses are.
 */
public class ExtendedBluetoothDevice {
    public BluetoothDevice device;
    public String name;
    /** -1000 when unknown, as for paired devices. */
    public int rssi;
    public boolean isBonded;
    public byte[] scanRecord;
    private boolean selected;

    public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi, boolean isBonded, byte[] scanRecord) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.isBonded = isBonded;
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public String getDeviceAddress() {
        return device.getAddress();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtendedBluetoothDevice
                && getDeviceAddress().equals(((ExtendedBluetoothDevice) o).getDeviceAddress());
    }

    @Override
    public int hashCode() {
        return getDeviceAddress().hashCode();
    }
}
