/*
 * Fills a device list from two sources. On start it creates a BLE scanner, seeds the list with the
 * paired devices and starts scanning, and each newly found device is then added on the UI thread.
 * On stop the scan ends and the scanner is released. Selection goes to the listener that is passed
 * through to the list adapter.
 */
package com.realsil.bbpro.tts;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;

/**
 * The main screen's device picker: lists the paired devices and those that a scan finds while it shows.
 */
public final class DeviceSimpleScaleDialog extends Dialog {
    private final Activity activity;
    /**
     * Created with the dialog, so the listener can be set before the dialog shows; the list
     * outlives stop and start and keeps the devices seen earlier.
     */
    private final DeviceSimpleListAdapter adapter = new DeviceSimpleListAdapter();
    /**
     * Replaced on every start; onStop relies on onStart having run first.
     */
    private LeScannerPresenter scannerPresenter;

    public DeviceSimpleScaleDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setOnDeviceSelectListener(DeviceSimpleListAdapter.OnDeviceSelectListener listener) {
        adapter.setOnDeviceSelectListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_simple);
        setTitle(R.string.title_select_device);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scannerPresenter = new LeScannerPresenter(getContext(), null, new ScannerCallback() {
            @Override
            public void onNewDevice(ExtendedBluetoothDevice device) {
                // The adapter is changed only on the UI thread, so the scan result is posted there
                // rather than applied where the callback runs.
                activity.runOnUiThread(() -> adapter.addDevice(device));
            }
        });
        // Paired devices go in before the scan starts, so they lead the list, and a scan hit for
        // one of them is dropped by addDevice as a duplicate.
        for (ExtendedBluetoothDevice device : scannerPresenter.getPairedDevices()) {
            adapter.addDevice(device);
        }
        scannerPresenter.scanDevice(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        scannerPresenter.stopScan();
        // The presenter is torn down on each stop, and a new one is made on the next start.
        scannerPresenter.onDestroy();
    }
}
