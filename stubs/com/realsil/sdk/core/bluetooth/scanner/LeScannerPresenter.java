/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Scans for Bluetooth LE devices: through BluetoothLeScanner, or BluetoothAdapter.startLeScan
 * below API 21 or when the params ask for the legacy mechanism.
 */
public class LeScannerPresenter extends ScannerPresenter {
    /** The scanner that the running scan was started on; null for startLeScan. */
    private BluetoothLeScanner leScanner;

    private final BluetoothAdapter.LeScanCallback leScanCallback =
            (device, rssi, scanRecord) -> onDeviceFound(device, rssi, scanRecord, true);

    private ScanCallback scanCallback;

    public LeScannerPresenter(Context context, ScannerParams scannerParams, ScannerCallback scannerCallback) {
        super(context, scannerParams, scannerCallback);
    }

    @Override
    public synchronized boolean startScan() {
        if (isScanning()) {
            return true;
        }
        if (!isBluetoothEnabled()) {
            ZLogger.w("Bluetooth is off");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && scannerParams.getScanMechanism() != ScannerParams.SCAN_MECHANISM_LEGACY) {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (leScanner == null) {
                return false;
            }
            leScanner.startScan(getScanCallback());
        } else if (!bluetoothAdapter.startLeScan(leScanCallback)) {
            return false;
        }
        setScanning(true);
        return true;
    }

    @Override
    public synchronized void stopScan() {
        if (!isScanning()) {
            return;
        }
        // the platform refuses to stop a scan once Bluetooth is off; that scan has ended anyway
        if (isBluetoothEnabled()) {
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
        leScanner = null;
        setScanning(false);
    }

    private ScanCallback getScanCallback() {
        if (scanCallback == null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    onDeviceFound(result.getDevice(), result.getRssi(),
                            result.getScanRecord() != null ? result.getScanRecord().getBytes() : null,
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.O || result.isConnectable());
                }

                @Override
                public void onScanFailed(int errorCode) {
                    ZLogger.w("scan failed: " + errorCode);
                    leScanner = null;
                    setScanning(false);
                }
            };
        }
        return scanCallback;
    }
}
