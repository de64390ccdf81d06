/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * What a scan reports: the presenters drop each device that one of these fails. The defaults let
 * every device through.
 */
public final class ScannerParams implements Parcelable {
    /** Scan mechanism: BluetoothLeScanner where the platform has it. */
    public static final int SCAN_MECHANISM_DEFAULT = 0;
    /** Scan mechanism: BluetoothAdapter.startLeScan. */
    public static final int SCAN_MECHANISM_LEGACY = 1;

    private boolean connectable;
    private boolean nameNullable = true;
    private int rssiFilter = -1000;
    private int scanMechanism = SCAN_MECHANISM_DEFAULT;
    private String nameFilter;
    private boolean nameFuzzyMatchEnable;
    private String addressFilter;
    private List<CompatScanFilter> scanFilters = new ArrayList<>();

    public ScannerParams() {
    }

    private ScannerParams(Parcel in) {
        connectable = in.readInt() != 0;
        nameNullable = in.readInt() != 0;
        rssiFilter = in.readInt();
        scanMechanism = in.readInt();
        nameFilter = in.readString();
        nameFuzzyMatchEnable = in.readInt() != 0;
        addressFilter = in.readString();
        scanFilters = in.createTypedArrayList(CompatScanFilter.CREATOR);
    }

    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public boolean isNameNullable() {
        return nameNullable;
    }

    public void setNameNullable(boolean nameNullable) {
        this.nameNullable = nameNullable;
    }

    public int getRssiFilter() {
        return rssiFilter;
    }

    public void setRssiFilter(int rssiFilter) {
        this.rssiFilter = rssiFilter;
    }

    public int getScanMechanism() {
        return scanMechanism;
    }

    public void setScanMechanism(int scanMechanism) {
        this.scanMechanism = scanMechanism;
    }

    public String getNameFilter() {
        return nameFilter;
    }

    public void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    public boolean isNameFuzzyMatchEnable() {
        return nameFuzzyMatchEnable;
    }

    public void setNameFuzzyMatchEnable(boolean nameFuzzyMatchEnable) {
        this.nameFuzzyMatchEnable = nameFuzzyMatchEnable;
    }

    public String getAddressFilter() {
        return addressFilter;
    }

    public void setAddressFilter(String addressFilter) {
        this.addressFilter = addressFilter;
    }

    /** A device passes when the list is empty or any one filter matches it. */
    public List<CompatScanFilter> getScanFilters() {
        return scanFilters;
    }

    public void setScanFilters(List<CompatScanFilter> scanFilters) {
        this.scanFilters = scanFilters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(connectable ? 1 : 0);
        dest.writeInt(nameNullable ? 1 : 0);
        dest.writeInt(rssiFilter);
        dest.writeInt(scanMechanism);
        dest.writeString(nameFilter);
        dest.writeInt(nameFuzzyMatchEnable ? 1 : 0);
        dest.writeString(addressFilter);
        dest.writeTypedList(scanFilters);
    }

    public static final Creator<ScannerParams> CREATOR = new Creator<ScannerParams>() {
        @Override
        public ScannerParams createFromParcel(Parcel in) {
            return new ScannerParams(in);
        }

        @Override
        public ScannerParams[] newArray(int size) {
            return new ScannerParams[size];
        }
    };
}
