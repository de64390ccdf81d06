/*
 * Posted to a scanner activity's UI thread. It casts the activity to the subclass that kind names
 * and adds the device to that subclass's adapter.
 */
package events;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.support.scanner.BaseBluetoothScannerActivity;
import com.realsil.sdk.support.scanner.LeScannerActivity;
import com.realsil.sdk.support.scanner.LegacyScannerActivity;
import com.realsil.sdk.support.scanner.ScannerActivity;

/**
 * Adds a found device to a scanner screen's list on the UI thread. The kind names the screen:
 * 1 LeScannerActivity, 6 LegacyScannerActivity, 7 ScannerActivity.
 */
public final class DeviceRunnable implements Runnable {
    public final BaseBluetoothScannerActivity activity;
    public final int kind;
    public final ExtendedBluetoothDevice device;

    public DeviceRunnable(BaseBluetoothScannerActivity activity, int kind, ExtendedBluetoothDevice device) {
        this.activity = activity;
        this.kind = kind;
        this.device = device;
    }

    @Override
    public void run() {
        // kind must match the activity's real class. For example, kind 6 paired with a
        // LeScannerActivity throws ClassCastException, and any kind other than 1, 6 or 7 does
        // nothing at all.
        switch (kind) {
            case 1:
                ((LeScannerActivity) activity).adapter.addDevice(device);
                break;
            case 6:
                ((LegacyScannerActivity) activity).adapter.addDevice(device);
                break;
            case 7:
                ((ScannerActivity) activity).adapter.addDevice(device);
                break;
            default:
                break;
        }
    }
}
