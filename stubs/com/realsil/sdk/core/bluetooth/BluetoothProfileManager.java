/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.SparseArray;

import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.logger.ZLogger;

/**
 * Holds the A2DP and headset profile proxies of the default adapter, once registered.
 */
public final class BluetoothProfileManager {
    private static volatile BluetoothProfileManager instance;

    private final SparseArray<BluetoothProfile> proxies = new SparseArray<>();

    private final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            ZLogger.v("profile connected: " + profile);
            proxies.put(profile, proxy);
        }

        @Override
        public void onServiceDisconnected(int profile) {
            ZLogger.v("profile disconnected: " + profile);
            proxies.remove(profile);
        }
    };

    public static BluetoothProfileManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothProfileManager.class) {
                if (instance == null) {
                    instance = new BluetoothProfileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the adapter for the A2DP and headset proxies, with the context given to RtkCore.initialize.
     * Returns false without an adapter or before RtkCore is initialised.
     */
    public boolean registerProfiles() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Context context = RtkCore.context;
        if (adapter == null || context == null) {
            ZLogger.w("registerProfiles: no adapter or context");
            return false;
        }
        boolean a2dp = adapter.getProfileProxy(context, serviceListener, BluetoothProfile.A2DP);
        boolean headset = adapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
        return a2dp && headset;
    }
}
