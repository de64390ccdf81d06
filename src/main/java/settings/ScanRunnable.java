package settings;

import com.realsil.sdk.support.scanner.LegacyScannerActivity;

/**
 * LegacyScannerActivity's work posted to the UI thread: kind 0 starts the scan again (auto-scan
 * trigger), kind 1 rebuilds the menu for the new scan state.
 */
public final class ScanRunnable implements Runnable {
    public final LegacyScannerActivity activity;
    public final int kind;

    public ScanRunnable(LegacyScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.startScanning();
                break;
            case 1:
                activity.invalidateOptionsMenu();
                break;
            default:
                break;
        }
    }
}
