/*
 * Base screen for Bluetooth scanning that turns stored preference values into a ScannerParams
 * object. It also shows a button while the system location setting is off. The constructor
 * registers a launcher for the settings screen. When that screen returns, the params are rebuilt
 * and the onScannerParamsChanged hook lets a subclass pass them to its scanner. onCreate registers
 * a receiver for location-mode changes, which posts show or hide messages to a main-looper
 * handler. onDestroy unregisters the receiver and clears that handler.
 */
package com.realsil.sdk.support.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;

import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;
import com.realsil.sdk.core.bluetooth.utils.BluetoothUuid;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseViewBindingActivity;

import common.ScannerSettings;

import databinding.RtkSupportActivityScannerBinding;

import kotlin.jvm.internal.Intrinsics;

import preference.BasePreferenceStore;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class BaseBluetoothScannerActivity extends BaseViewBindingActivity<RtkSupportActivityScannerBinding> {

    public BaseBluetoothScannerActivity() {
        super(BaseBluetoothScannerInflater.INSTANCE);
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // The launcher must be registered before the activity starts, hence the constructor. The
        // callback reloads the params whatever result code the settings screen returns.
        settingsLauncher = registerForActivityResult(contract, result -> {
            loadScannerParams();
            onScannerParamsChanged();
        });
    }

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Read by subclasses to decide whether stored filter settings apply. This class never sets it.
     */
    public boolean scanFilterEnabled;
    @Keep
    private ScannerParams mScannerParams;
    /**
     * Exists only between onCreate and onDestroy. The location receiver dereferences it with a
     * check that throws if it is null.
     */
    public volatile VisibilityHandler visibilityHandler;

    public final ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * Bound to the looper it is given, which is the main looper here, so its visibility changes
     * run on the main thread where views may be touched.
     */
    public final class VisibilityHandler extends Handler {
        public VisibilityHandler(Looper mainLooper) {
            super(mainLooper);
            Intrinsics.checkNotNull(mainLooper);
        }

        // 1 shows the location hint, 2 hides it
        @Override
        public final void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            switch (msg.what) {
                case 1 : {
                    getBinding().scanButton.setVisibility(View.VISIBLE);
                    break;
                }
                case 2 : {
                    getBinding().scanButton.setVisibility(View.GONE);
                    break;
                }
                default : {
                    ZLogger.v("received an unknown message : " + msg.what);
                    break;
                }
            }
        }
    }

    /**
     * The action string becomes the intent action for ScannerSettingsActivity. The result comes
     * back through settingsLauncher, which reloads the params and calls the change hook.
     */
    public final void openSettings(String action) {
        Intent intent = new Intent(this, ScannerSettingsActivity.class);
        intent.setAction(action);
        settingsLauncher.launch(intent);
    }

    /**
     * Copies each stored scan preference into mScannerParams, creating the object if it is null.
     * It then builds a new filter list and sets it, replacing the previous list. Defaults when
     * unset are connectable true, empty name allowed false and fuzzy name match false.
     */
    public final void loadScannerParams() {
        if (this.mScannerParams == null) {
            this.mScannerParams = new ScannerParams();
        }
        ScannerParams scannerParams = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams);
        scannerParams.setConnectable(ScannerSettings.instance.getBoolean("rtk_switch_bt_scan_filter_connectable", true));
        ScannerParams scannerParams2 = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams2);
        scannerParams2.setNameNullable(ScannerSettings.instance.getBoolean("rtk_switch_bt_scan_filter_name_nullable", false));
        ScannerParams scannerParams3 = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams3);
        BasePreferenceStore preferenceStore = ScannerSettings.instance;
        String rssiSetting = preferenceStore.getString("rtk_list_bt_scan_filter_rssi");
        // An empty RSSI setting falls back to -1000, and that value is written back so later reads
        // find a stored value. A stored "-70" gives a filter of -70. Any non-empty value must
        // parse as a decimal integer.
        int rssiFilter = TextUtils.isEmpty(rssiSetting) ? -1000 : Integer.parseInt(rssiSetting);
        if (TextUtils.isEmpty(rssiSetting)) {
            String defaultValue = String.valueOf(-1000);
            SharedPreferences.Editor editor = preferenceStore.edit();
            editor.putString("rtk_list_bt_scan_filter_rssi", defaultValue);
            // commit writes synchronously, so the default is persisted before the method
            // continues.
            editor.commit();
        }
        scannerParams3.setRssiFilter(rssiFilter);
        ScannerParams scannerParams4 = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams4);
        BasePreferenceStore preferenceStore2 = ScannerSettings.instance;
        String scanMechanismSetting = preferenceStore2.getString("rtk_list_bt_scan_mechanism");
        // Same pattern for the scan mechanism: an empty value becomes 0, and that 0 is stored.
        int scanMechanism = TextUtils.isEmpty(scanMechanismSetting) ? 0 : Integer.parseInt(scanMechanismSetting);
        if (TextUtils.isEmpty(scanMechanismSetting)) {
            String defaultValue = String.valueOf(0);
            SharedPreferences.Editor editor = preferenceStore2.edit();
            editor.putString("rtk_list_bt_scan_mechanism", defaultValue);
            editor.commit();
        }
        scannerParams4.setScanMechanism(scanMechanism);
        ScannerParams scannerParams5 = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams5);
        scannerParams5.setNameFilter(ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_name"));
        ScannerParams scannerParams6 = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams6);
        scannerParams6.setNameFuzzyMatchEnable(ScannerSettings.instance.getBoolean("rtk_switch_bt_scan_filter_name_fuzz_match", false));
        // The first filter carries the name and address conditions. It is added even when both are
        // empty, which gives a filter with no criteria.
        ArrayList<CompatScanFilter> scanFilters = new ArrayList<>();
        CompatScanFilter.Builder builder = new CompatScanFilter.Builder();
        if (!TextUtils.isEmpty(ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_name"))) {
            builder.setDeviceName(ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_name"));
        }
        if (!TextUtils.isEmpty(ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_address"))) {
            ScannerParams scannerParams7 = this.mScannerParams;
            Intrinsics.checkNotNull(scannerParams7);
            String addressRaw = ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_address");
            Intrinsics.checkNotNullExpressionValue(addressRaw, "getInstance().addressFilter");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The address is upper-cased with the default locale, so a lower-case entry such as
            // "ab" is used as "AB". The same upper-cased text goes into both the params and the
            // scan filter.
            String addressUpper = addressRaw.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(addressUpper, "this as java.lang.String).toUpperCase(locale)");
            scannerParams7.setAddressFilter(addressUpper);
            String addressRaw2 = ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_address");
            Intrinsics.checkNotNullExpressionValue(addressRaw2, "getInstance().addressFilter");
            Locale locale1 = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale1, "getDefault()");
            String addressUpper2 = addressRaw2.toUpperCase(locale1);
            Intrinsics.checkNotNullExpressionValue(addressUpper2, "this as java.lang.String).toUpperCase(locale)");
            builder.setDeviceAddress(addressUpper2);
        }
        CompatScanFilter nameAddressFilter = builder.build();
        Intrinsics.checkNotNullExpressionValue(nameAddressFilter, "scanBuilder.build()");
        scanFilters.add(nameAddressFilter);
        // A second, separate filter for the HOGP service UUID is added only when that switch is on
        // (default off).
        if (ScannerSettings.instance.getBoolean("rtk_switch_bt_scan_filter_hogp_service", false)) {
            CompatScanFilter hogpFilter = new CompatScanFilter.Builder().setServiceUuid(BluetoothUuid.HOGP).build();
            Intrinsics.checkNotNullExpressionValue(hogpFilter, "Builder()\n              \u2026                 .build()");
            scanFilters.add(hogpFilter);
        }
        // Text that UUID.fromString cannot parse throws; the exception is logged as a warning and
        // no UUID filter is added. The filters gathered so far are still set below.
        try {
            if (ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_uuid") != null) {
                UUID uuid = UUID.fromString(ScannerSettings.instance.getString("rtk_edittext_bt_scan_filter_uuid"));
                if (uuid != null) {
                    CompatScanFilter uuidFilter = new CompatScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build();
                    Intrinsics.checkNotNullExpressionValue(uuidFilter, "Builder()\n              \u2026                 .build()");
                    scanFilters.add(uuidFilter);
                }
            }
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
        ScannerParams scannerParams8 = this.mScannerParams;
        Intrinsics.checkNotNull(scannerParams8);
        scannerParams8.setScanFilters(scanFilters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RtkSupportActivityScannerBinding.inflate(getLayoutInflater());
        setContentView(getBinding().root);

        // The button opens the system location settings. It starts visible only while location is
        // off.
        getBinding().scanButton.setOnClickListener(view -> {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });

        if (!isLocationEnabled()) {
            getBinding().scanButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().scanButton.setVisibility(View.GONE);
        }
        // Created before the receiver is registered, because the receiver dereferences this
        // handler.
        this.visibilityHandler = new VisibilityHandler(getMainLooper());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
        registerReceiver(this.locationReceiver, intentFilter);
    }

    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Nothing changes unless hasDisplayOn() is true. Location on sends message 2 and
            // location off sends message 1. A dropped change leaves the button as it was until the
            // next mode broadcast.
            if (Intrinsics.areEqual(LocationManager.MODE_CHANGED_ACTION, intent.getAction())) {
                boolean locationEnabled = isLocationEnabled();
                if (hasDisplayOn()) {
                    if (locationEnabled) {
                        Handler handler = visibilityHandler;
                        Intrinsics.checkNotNull(handler);
                        handler.sendEmptyMessage(2);
                    } else {
                        Handler handler = visibilityHandler;
                        Intrinsics.checkNotNull(handler);
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. The exception is logged
        // instead of propagating out of onDestroy.
        try {
            unregisterReceiver(this.locationReceiver);
        } catch (Exception e) {
            ZLogger.e(e.toString());
        }
        // Pending show or hide messages are removed and the handler is cleared, so none are
        // handled after destruction.
        if (visibilityHandler != null) {
            Handler handler = this.visibilityHandler;
            Intrinsics.checkNotNull(handler);
            handler.removeCallbacksAndMessages(null);
            this.visibilityHandler = null;
        }
    }

    /**
     * Returns null until the setter or loadScannerParams has provided params; the subclasses set
     * them in their onCreate.
     */
    public final ScannerParams getScannerParams() {
        return this.mScannerParams;
    }

    public final void setScannerParams(ScannerParams scannerParams) {
        this.mScannerParams = scannerParams;
    }

    /**
     * Called after the settings screen returns and the params have been reloaded. The base version
     * does nothing, so a subclass overrides it to apply the new params.
     */
    public void onScannerParamsChanged() {
    }
}
