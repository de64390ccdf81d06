package actions;

import com.realsil.sdk.support.scanner.ScannerActivity;

/**
 * ScannerActivity's work posted to the UI thread; kind 9 starts the scan again (auto-scan trigger).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ScannerActivity activity;

    public ActionRunnable(int kind, ScannerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                activity.startScanning();
                break;
            default:
                break;
        }
    }
}
