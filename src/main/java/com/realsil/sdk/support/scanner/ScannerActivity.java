/*
 * Lists Bluetooth LE devices found by LeScannerPresenter so the user can pick one. onCreate takes
 * scanner params, the SCAN_FILTER switch and the title from the launching Intent, creates the
 * presenter with scannerCallback, and binds the RecyclerView to a DeviceListAdapter whose clicks
 * go to ScannerDeviceSelectionHandler. The scan is started in onResume and stopped in onPause.
 * Presenter events are posted to the UI thread until that handler sets resultDelivered, returns
 * the device and finishes.
 */
package com.realsil.sdk.support.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.logger.ZLogger;

import actions.ActionRunnable;
import actions.StateRunnable;

import com.realsil.bbpro.tts.R;

import common.ScannerSettings;

import events.DeviceRunnable;

import intents.IntentExtras;

import widget.ListItemDecoration;

/**
 * An activity that scans for Bluetooth LE devices and presents the scan results.
 * The selected {@link com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice}
 * is returned to the calling Activity as the result.
 */
public final class ScannerActivity extends BaseBluetoothScannerActivity {

    /**
     * Built in onCreate. onPause, startScanning and the menu methods call it without a null check.
     */
    public LeScannerPresenter presenter;
    public DeviceListAdapter adapter;
    /**
     * Set by ScannerDeviceSelectionHandler on a pick. Once it is true, none of the scannerCallback
     * methods post UI work.
     */
    public boolean resultDelivered;

    /**
     * Called by onResume and the scan menu item, and synchronized on the activity so that the two
     * calls cannot overlap.
     */
    public final synchronized void startScanning() {
        // The Bluetooth state is read a second time before asking the user to enable it
        if (!presenter.isBluetoothEnabled() && !presenter.isBluetoothEnabled()) {
            // Returns without scanning. The next startScanning call, such as the one in onResume,
            // checks again.
            requestBluetoothEnable();
            return;
        }

        // The second argument is the stored rtk_switch_bt_scan_filter_sort switch. It is read on
        // every call and is false when it was never saved.
        adapter.setDevices(presenter.getPairedDevices(), ScannerSettings.instance.getBoolean(
                "rtk_switch_bt_scan_filter_sort", false));
        // scanDevice(true) starts the LE scan. The same method with false stops it in onPause,
        // from the stop item and on up navigation.
        presenter.scanDevice(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = null;
        final Intent intent = getIntent();
        if (intent != null) {
            // A null result here is replaced below by a fresh ScannerParams, so the presenter
            // never receives null params.
            ScannerParams params = IntentExtras
                    .getParcelableExtra(intent, "scannerParams", ScannerParams.class);
            setScannerParams(params);
            scanFilterEnabled = intent.getBooleanExtra("SCAN_FILTER", false);
            title = intent.getStringExtra("title");
        }

        getBinding().toolbarLayout.toolbar.setTitle(title);

        setSupportActionBar(getBinding().toolbarLayout.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getScannerParams() == null) {
            ZLogger.v("create new ScannerParams");
            setScannerParams(new ScannerParams());
        }

        // Stored filter settings are loaded, and the filter menu item shown, only when SCAN_FILTER
        // is true.
        if (scanFilterEnabled) {
            loadScannerParams();
        }

        presenter = new LeScannerPresenter(this, getScannerParams(), scannerCallback);
        if (!presenter.isBluetoothSupported()) {
            ZLogger.w("This device do not support Bluetooth");
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("This device do not support Bluetooth");
            builder.create().show();
            // Execution continues past finish(), so the RecyclerView and adapter are still
            // configured before the activity closes.
            finish();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        getBinding().recyclerView.setHasFixedSize(true);

        ListItemDecoration decor = new ListItemDecoration(this);
        getBinding().recyclerView.addItemDecoration(decor);

        adapter = new DeviceListAdapter(this, new ScannerDeviceSelectionHandler(this));
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rtksdk_menu_scanner, menu);
        menu.findItem(R.id.menu_scan_filter).setVisible(scanFilterEnabled);
        // The menu reflects the scanning state only at the moment it is created.
        if (!presenter.isScanning()) {
            menu.findItem(R.id.menu_stop).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(true);
            menu.findItem(R.id.menu_refresh).setActionView(null);
        } else {
            menu.findItem(R.id.menu_stop).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            menu.findItem(R.id.menu_refresh).setActionView(
                    R.layout.actionbar_indeterminate_progress);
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
        int id = item.getItemId();
        if (id == android.R.id.home) {
            presenter.scanDevice(false);
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.menu_scan) {
            startScanning();
        } else if (id == R.id.menu_stop) {
            presenter.scanDevice(false);
        } else if (id == R.id.menu_scan_filter) {
            // ScannerSettingsActivity maps this action to LeScannerFilterPreferenceFragment.
            openSettings("rtk.action.settings.BT_LE_SCAN_FILTER");
        }
        // Every item id, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public final void onPause() {
        // Stopping here matches the startScanning call in onResume.
        presenter.scanDevice(false);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        startScanning();
    }

    @Override
    public final void onScannerParamsChanged() {
        // Guards against being called before onCreate has created the presenter.
        if (presenter != null) {
            presenter.setScannerParams(getScannerParams());
        }
    }

    /**
     * Every method calls super, then hands a runnable to runOnUiThread, which runs it immediately
     * when already on the UI thread and otherwise posts it.
     */
    public final ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onAutoScanTrigger() {
            super.onAutoScanTrigger();
            if (!resultDelivered) {
                runOnUiThread(new ActionRunnable(9, ScannerActivity.this));
            }
        }

        @Override
        public void onScanStateChanged(int state) {
            super.onScanStateChanged(state);
            if (!resultDelivered) {
                runOnUiThread(new StateRunnable(11, ScannerActivity.this));
            }
        }

        @Override
        public void onNewDevice(ExtendedBluetoothDevice device) {
            super.onNewDevice(device);
            // Results are ignored once the presenter is null or has stopped scanning, such as
            // those that arrive after scanDevice(false).
            if (!resultDelivered && presenter != null && presenter.isScanning()) {
                runOnUiThread(new DeviceRunnable(ScannerActivity.this, 7, device));
            }
        }
    };

}
