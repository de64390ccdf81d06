/*
 * Inflates a Bluetooth settings page with two buttons. One opens the platform's Bluetooth settings
 * screen. The other walks the adapter's bonded devices and calls the hidden removeBond method on
 * each by reflection, logging any failure instead of showing it.
 */
package debugsettings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseFragment;

import app.debugger.LayoutResources;
import app.debugger.ViewIds;

/**
 * Bluetooth page of the developer options: opens the system's Bluetooth settings, or unpairs every
 * bonded device.
 */
public final class BluetoothSettingsFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field inherited from BaseFragment; it is assigned here and returned at the
        // end.
        rootView = inflater.inflate(LayoutResources.rtk_debugger_fragment_settings_bluetooth, container, false);
        rootView.findViewById(ViewIds.btnSystemBluetoothSettings).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
        // A null default adapter (no Bluetooth), a refused permission and a reflection failure all
        // raise exceptions. Each of them lands in the one catch below.
        rootView.findViewById(ViewIds.btnRemoveAllDevice).setOnClickListener(v -> {
            try {
                for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                    // removeBond is hidden from the SDK.
                    device.getClass().getMethod("removeBond").invoke(device);
                }
            } catch (Exception e) {
                // The try covers the whole loop, so the first failure stops it. Bonded devices
                // after the failing one keep their bond.
                ZLogger.w(e.toString());
            }
        });
        return rootView;
    }
}
