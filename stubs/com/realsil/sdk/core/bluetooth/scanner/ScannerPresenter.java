/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * What LeScannerPresenter and LegacyScannerPresenter share: the adapter, the paired devices, the
 * scan state and the ScannerParams check of every found device.
 */
public abstract class ScannerPresenter {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SCANNING = 1;

    protected final Context context;
    protected final BluetoothAdapter bluetoothAdapter;
    protected final ScannerCallback scannerCallback;
    protected ScannerParams scannerParams;
    private boolean scanning;

    /** Bluetooth turning on triggers a scan; turning off ends the running one. */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                scannerCallback.onAutoScanTrigger();
            } else if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                setScanning(false);
            }
        }
    };

    protected ScannerPresenter(Context context, ScannerParams scannerParams, ScannerCallback scannerCallback) {
        this.context = context;
        this.scannerParams = scannerParams != null ? scannerParams : new ScannerParams();
        this.scannerCallback = scannerCallback;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : null;
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public boolean isBluetoothSupported() {
        return bluetoothAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScannerParams(ScannerParams scannerParams) {
        this.scannerParams = scannerParams != null ? scannerParams : new ScannerParams();
    }

    /** Starts (true) or stops (false) the scan; false when a start failed. */
    public boolean scanDevice(boolean enable) {
        if (enable) {
            return startScan();
        }
        stopScan();
        return true;
    }

    /** Starts the scan unless it runs; false when Bluetooth is off or the platform refused. */
    public abstract boolean startScan();

    public abstract void stopScan();

    /** The adapter's bonded devices, without RSSI (-1000) or scan record. */
    public List<ExtendedBluetoothDevice> getPairedDevices() {
        List<ExtendedBluetoothDevice> devices = new ArrayList<>();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;
        if (bondedDevices != null) {
            for (BluetoothDevice device : bondedDevices) {
                devices.add(new ExtendedBluetoothDevice(device, device.getName(), -1000, true, null));
            }
        }
        return devices;
    }

    public void onDestroy() {
        stopScan();
        try {
            context.unregisterReceiver(stateReceiver);
        } catch (IllegalArgumentException e) {
            ZLogger.w(e.toString());
        }
    }

    protected final void setScanning(boolean scanning) {
        if (this.scanning != scanning) {
            this.scanning = scanning;
            scannerCallback.onScanStateChanged(scanning ? STATE_SCANNING : STATE_IDLE);
        }
    }

    /**
     * Reports the device unless the params drop it. The name is the advertised one, else the
     * device's own.
     */
    protected final void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, boolean connectable) {
        ScannerParams params = scannerParams;
        SpecScanRecord record = SpecScanRecord.parseFromBytes(scanRecord);
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
        if ((params.isConnectable() && !connectable)
                || (!params.isNameNullable() && TextUtils.isEmpty(name))
                || rssi < params.getRssiFilter()
                || (!TextUtils.isEmpty(params.getAddressFilter()) && !params.getAddressFilter().equalsIgnoreCase(device.getAddress()))) {
            return;
        }
        String nameFilter = params.getNameFilter();
        if (!TextUtils.isEmpty(nameFilter)) {
            boolean nameMatches = name != null && (params.isNameFuzzyMatchEnable()
                    ? name.toUpperCase(Locale.US).contains(nameFilter.toUpperCase(Locale.US))
                    : name.equals(nameFilter));
            if (!nameMatches) {
                return;
            }
        }
        ExtendedBluetoothDevice extendedDevice = new ExtendedBluetoothDevice(device, name, rssi,
                device.getBondState() == BluetoothDevice.BOND_BONDED, scanRecord);
        List<CompatScanFilter> filters = params.getScanFilters();
        if (filters != null && !filters.isEmpty()) {
            boolean matched = false;
            for (CompatScanFilter filter : filters) {
                matched |= filter.matches(extendedDevice, record);
            }
            if (!matched) {
                return;
            }
        }
        scannerCallback.onNewDevice(extendedDevice);
    }
}
