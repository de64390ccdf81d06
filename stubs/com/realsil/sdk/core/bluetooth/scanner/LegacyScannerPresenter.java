/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Finds devices by classic discovery (BluetoothAdapter.startDiscovery), which ends by itself after
 * about twelve seconds.
 */
public class LegacyScannerPresenter extends ScannerPresenter {
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && isScanning()) {
                    onDeviceFound(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -1000), null, true);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                setScanning(false);
            }
        }
    };

    public LegacyScannerPresenter(Context context, ScannerParams scannerParams, ScannerCallback scannerCallback) {
        super(context, scannerParams, scannerCallback);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(discoveryReceiver, filter);
    }

    @Override
    public synchronized boolean startScan() {
        if (isScanning()) {
            return true;
        }
        if (!isBluetoothEnabled() || !bluetoothAdapter.startDiscovery()) {
            ZLogger.w("discovery not started");
            return false;
        }
        setScanning(true);
        return true;
    }

    @Override
    public synchronized void stopScan() {
        if (isScanning()) {
            bluetoothAdapter.cancelDiscovery();
            setScanning(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            context.unregisterReceiver(discoveryReceiver);
        } catch (IllegalArgumentException e) {
            ZLogger.w(e.toString());
        }
    }
}
