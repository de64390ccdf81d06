/*
 * Lists Bluetooth LE devices found by a LeScannerPresenter in a RecyclerView and drives scanning
 * from the menu and the activity lifecycle. Scan params come from the launching intent or fall
 * back to a new object. Stored settings overwrite them when the SCAN_FILTER extra is true. Scanner
 * callbacks post work to the UI thread only while the activity is not paused. onResume starts a
 * scan and onPause stops it. Paired devices are loaded into the adapter before each scan starts.
 */
package com.realsil.sdk.support.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.logger.ZLogger;

import common.ActivityRunnable;
import common.ScannerSettings;

import intents.IntentExtras;

import kotlin.jvm.internal.Intrinsics;

import com.realsil.bbpro.tts.R;

import events.DeviceRunnable;

import widget.ListItemDecoration;

public final class LeScannerActivity extends BaseBluetoothScannerActivity {

    public LeScannerPresenter presenter;
    public DeviceListAdapter adapter;
    /**
     * Set in onPause and cleared in onResume. Scanner callbacks that arrive while it is true post
     * nothing.
     */
    public boolean paused;

    public final ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public final void onAutoScanTrigger() {
            super.onAutoScanTrigger();
            if (!paused) {
                // Runs on the UI thread through runOnUiThread. The integer passed to
                // ActivityRunnable is 1 here and 0 for a scan-state change.
                runOnUiThread(new ActivityRunnable(LeScannerActivity.this, 1));
            }
        }

        @Override
        public final void onNewDevice(ExtendedBluetoothDevice device) {
            Intrinsics.checkNotNullParameter(device, "device");
            super.onNewDevice(device);
            // A device is posted only while the activity is not paused and the presenter still
            // reports scanning. Results that arrive after a stop are dropped.
            if (!paused && presenter != null) {
                Intrinsics.checkNotNull(presenter);
                if (presenter.isScanning()) {
                    runOnUiThread(new DeviceRunnable(LeScannerActivity.this, 1, device));
                }
            }
        }

        @Override
        public final void onScanStateChanged(int state) {
            super.onScanStateChanged(state);
            if (!paused) {
                runOnUiThread(new ActivityRunnable(LeScannerActivity.this, 0));
            }
        }
    };

    /**
     * Synchronized on the activity, so calls from onResume and the scan menu item run one at a
     * time. With Bluetooth off it requests enabling and returns without scanning.
     */
    public final synchronized void startScan() {
        Intrinsics.checkNotNull(presenter);
        if (!presenter.isBluetoothEnabled()) {
            Intrinsics.checkNotNull(presenter);
            if (!presenter.isBluetoothEnabled()) {
                requestBluetoothEnable();
                return;
            }
        }

        Intrinsics.checkNotNull(adapter);

        Intrinsics.checkNotNull(presenter);
        // The list is reset to the paired devices before the scan starts. The stored sort switch
        // (default false) is passed along.
        adapter.setDevices(presenter.getPairedDevices(), ScannerSettings.instance.getBoolean("rtk_switch_bt_scan_filter_sort", false));
        Intrinsics.checkNotNull(presenter);
        presenter.scanDevice(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            // The intent may supply prebuilt params, the filter flag and the toolbar title.
            // Without a title extra the toolbar title is set to null.
            setScannerParams(IntentExtras.getParcelableExtra(intent, "scannerParams", ScannerParams.class));
            scanFilterEnabled = intent.getBooleanExtra("SCAN_FILTER", false);
            title = intent.getStringExtra("title");
        }
        getBinding().toolbarLayout.toolbar.setTitle(title);
        setSupportActionBar(getBinding().toolbarLayout.toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Ensures that loadScannerParams and the presenter below receive a non-null params object.
        if (getScannerParams() == null) {
            ZLogger.v("create new ScannerParams");
            setScannerParams(new ScannerParams());
        }

        // With the flag set, stored settings overwrite fields of the params, including any passed
        // in the intent, and replace their filter list.
        if (scanFilterEnabled) {
            loadScannerParams();
        }

        presenter = new LeScannerPresenter(this, getScannerParams(), scannerCallback);
        // Without Bluetooth support a message is shown and finish() is called. The setup below
        // still runs during this call.
        if (!presenter.isBluetoothSupported()) {
            ZLogger.w("This device do not support Bluetooth");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This device do not support Bluetooth");
            builder.create().show();
            finish();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getBinding().recyclerView.setLayoutManager(linearLayoutManager);
        getBinding().recyclerView.setHasFixedSize(true);
        getBinding().recyclerView.addItemDecoration(new ListItemDecoration(this));
        adapter = new DeviceListAdapter(this, new LeDeviceSelectionHandler(this));
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onScannerParamsChanged() {
        // The presenter is null until onCreate creates it. Once it exists it receives the reloaded
        // params.
        if (presenter != null) {
            presenter.setScannerParams(getScannerParams());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.rtksdk_menu_scanner, menu);
        // The filter item is visible only when the SCAN_FILTER extra was true.
        menu.findItem(R.id.menu_scan_filter).setVisible(scanFilterEnabled);

        Intrinsics.checkNotNull(presenter);
        // While scanning, stop and an indeterminate progress view on the refresh item are shown.
        // Otherwise scan is shown and the progress view is removed.
        if (!presenter.isScanning()) {
            menu.findItem(R.id.menu_stop).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(true);
            menu.findItem(R.id.menu_refresh).setActionView(null);
        } else {
            menu.findItem(R.id.menu_stop).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            menu.findItem(R.id.menu_refresh).setActionView(R.layout.actionbar_indeterminate_progress);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        // Up navigation stops the scan before going back.
        if (itemId == android.R.id.home) {
            Intrinsics.checkNotNull(presenter);
            presenter.scanDevice(false);
            getOnBackPressedDispatcher().onBackPressed();
        } else if (itemId == R.id.menu_scan) {
            startScan();
        } else if (itemId == R.id.menu_stop) {
            Intrinsics.checkNotNull(presenter);
            presenter.scanDevice(false);
        } else if (itemId == R.id.menu_scan_filter) {
            openSettings("rtk.action.settings.BT_LE_SCAN_FILTER");
        }
        // Returns true for every item, including unmatched ones, so none reach the superclass
        // handler.
        return true;
    }

    @Override
    public final void onPause() {
        // paused is set before the scan is stopped, so callbacks raised by the stop post nothing.
        paused = true;
        Intrinsics.checkNotNull(presenter);
        presenter.scanDevice(false);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared before startScan, so callbacks from the new scan reach the list.
        paused = false;
        startScan();
    }
}
