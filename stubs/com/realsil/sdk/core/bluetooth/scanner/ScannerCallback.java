/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

/**
 * What a scanner presenter reports; each method does nothing unless overridden.
 */
public abstract class ScannerCallback {
    /** A device that passed the presenter's ScannerParams. */
    public void onNewDevice(ExtendedBluetoothDevice device) {
    }

    /** ScannerPresenter.STATE_IDLE or STATE_SCANNING. */
    public void onScanStateChanged(int state) {
    }

    /** Bluetooth was turned on: a scan may start now. */
    public void onAutoScanTrigger() {
    }
}
