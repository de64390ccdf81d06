/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner.compat;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord;

/**
 * One scan filter: each criterion that is set must hold; one with none set matches every device.
 */
public final class CompatScanFilter implements Parcelable {
    private final String deviceName;
    private final String deviceAddress;
    private final ParcelUuid serviceUuid;

    private CompatScanFilter(String deviceName, String deviceAddress, ParcelUuid serviceUuid) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.serviceUuid = serviceUuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public ParcelUuid getServiceUuid() {
        return serviceUuid;
    }

    /** The record may be null (no advertising data); then only a filter without a service UUID matches. */
    public boolean matches(ExtendedBluetoothDevice device, SpecScanRecord record) {
        if (deviceName != null && !deviceName.equals(device.name)) {
            return false;
        }
        if (deviceAddress != null && !deviceAddress.equals(device.getDeviceAddress())) {
            return false;
        }
        return serviceUuid == null
                || (record != null && record.getServiceUuids() != null && record.getServiceUuids().contains(serviceUuid));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceAddress);
        dest.writeParcelable(serviceUuid, flags);
    }

    public static final Creator<CompatScanFilter> CREATOR = new Creator<CompatScanFilter>() {
        @Override
        public CompatScanFilter createFromParcel(Parcel in) {
            return new CompatScanFilter(in.readString(), in.readString(),
                    in.readParcelable(ParcelUuid.class.getClassLoader()));
        }

        @Override
        public CompatScanFilter[] newArray(int size) {
            return new CompatScanFilter[size];
        }
    };

    public static final class Builder {
        private String deviceName;
        private String deviceAddress;
        private ParcelUuid serviceUuid;

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
            return this;
        }

        public Builder setServiceUuid(ParcelUuid serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public CompatScanFilter build() {
            return new CompatScanFilter(deviceName, deviceAddress, serviceUuid);
        }
    }
}
