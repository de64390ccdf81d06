/*
 * Turns a tap on a scanned device into the activity's result. It marks the activity paused and
 * stops the scan through its presenter. It then builds an Intent with the device, its raw scan
 * record, the advertised local name and a HOGP flag, sets RESULT_OK and finishes the activity.
 */
package com.realsil.sdk.support.scanner;

import android.app.Activity;
import android.content.Intent;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord;
import com.realsil.sdk.core.bluetooth.utils.BluetoothUuid;

public final class LeDeviceSelectionHandler implements DeviceListAdapter.OnDeviceClickListener {


    public final LeScannerActivity activity;

    public LeDeviceSelectionHandler(LeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeviceSelected(ExtendedBluetoothDevice device) {
        activity.paused = true;

        activity.presenter.scanDevice(false);

        final Intent intent = new Intent();
        intent.putExtra("device", device.device);
        intent.putExtra("scanRecord", device.scanRecord);
        boolean isHogp = false;
        String deviceName = null;
        // When parsing yields null, localName is never put and device_hogp stays false. A parsed
        // record without a service UUID list also leaves device_hogp false.
        final SpecScanRecord record = SpecScanRecord.parseFromBytes(device.scanRecord);
        if (record != null) {
            if (record.getServiceUuids() != null) {
                isHogp = record.getServiceUuids().contains(BluetoothUuid.HOGP);
            }
            deviceName = record.getDeviceName();
            intent.putExtra("localName", deviceName);
        }

        intent.putExtra("device_hogp", isHogp);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
