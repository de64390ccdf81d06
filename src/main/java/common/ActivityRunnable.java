package common;

import com.realsil.sdk.support.scanner.LeScannerActivity;

/**
 * LeScannerActivity's work posted to the UI thread: kind 0 rebuilds the menu for the new scan
 * state, kind 1 starts the scan again (auto-scan trigger).
 */
public final class ActivityRunnable implements Runnable {
    public final LeScannerActivity activity;
    public final int kind;

    public ActivityRunnable(LeScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.invalidateOptionsMenu();
                break;
            case 1:
                activity.startScan();
                break;
            default:
                break;
        }
    }
}
