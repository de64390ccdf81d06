package actions;

import com.realsil.sdk.support.scanner.ScannerActivity;

/**
 * ScannerActivity's work posted to the UI thread; kind 11 rebuilds the menu for the new scan state.
 */
public final class StateRunnable implements Runnable {
    public final int kind;
    public final ScannerActivity activity;

    public StateRunnable(int kind, ScannerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                activity.invalidateOptionsMenu();
                break;
            default:
                break;
        }
    }
}
