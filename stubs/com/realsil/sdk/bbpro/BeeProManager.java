/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to the earbuds: one per application. A connection is made on the main thread after
 * startConnect returns; the earbuds are the stand-in EarbudsStandIn, which gets what the model
 * clients send and hands its acks and reports to each of them. The profile options of BeeProParams
 * are kept as given: the phone's own A2DP/HFP links are the system's, and the link is made by
 * startConnect.
 */
public final class BeeProManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static BeeProManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BumblebeeCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ModelClient<?>> modelClients = new CopyOnWriteArrayList<>();
    final EarbudsStandIn earbuds;
    private BeeProParams params;
    private volatile BluetoothDevice curDevice;
    private volatile int connState = STATE_DISCONNECTED;

    private BeeProManager(Context context) {
        this.context = context;
        this.earbuds = new EarbudsStandIn(this, context);
    }

    /**
     * One manager for the application that context belongs to.
     */
    public static synchronized BeeProManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new BeeProManager(appContext);
        }
        return instance;
    }

    public void initialize(BeeProParams params) {
        this.params = params;
        ZLogger.v("initialize: autoConnectOnStart=" + params.autoConnectOnStart
                + ", connectA2dp=" + params.connectA2dp + ", listenHfp=" + params.listenHfp);
    }

    public void addManagerCallback(BumblebeeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeManagerCallback(BumblebeeCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The device of the current or last link, null after disconnect.
     */
    public BluetoothDevice getCurDevice() {
        return curDevice;
    }

    /**
     * The earbuds that the phone is connected to (the stand-in's device).
     */
    public BluetoothDevice getConnectedDevice() {
        return earbuds.getDevice();
    }

    public int getConnState() {
        return connState;
    }

    public boolean isConnected() {
        return connState == STATE_CONNECTED;
    }

    /**
     * Returns 0 when the connection is started, else a BeeError code.
     */
    public int startConnect(ConnectionParameters parameters) {
        if (parameters == null || parameters.device == null) {
            return BeeError.INVALID_PARAMETERS;
        }
        if (connState != STATE_DISCONNECTED) {
            return BeeError.BUSY;
        }
        final BluetoothDevice device = parameters.device;
        curDevice = device;
        setConnState(STATE_CONNECTING);
        handler.post(() -> {
            if (curDevice != device || connState != STATE_CONNECTING) {
                return;
            }
            setConnState(STATE_CONNECTED);
            for (ModelClient<?> client : modelClients) {
                client.registerModel();
            }
        });
        return BeeError.SUCCESS;
    }

    public void disconnect() {
        if (connState != STATE_DISCONNECTED) {
            setConnState(STATE_DISCONNECTED);
            curDevice = null;
        }
    }

    private void setConnState(int state) {
        ZLogger.v("connState: " + connState + " > " + state);
        connState = state;
        for (BumblebeeCallback callback : callbacks) {
            callback.onConnectionStateChanged(curDevice, state, 0);
        }
    }

    /**
     * Set up by ModelClient.setup; returns false when the client was already set up.
     */
    public boolean addModelClient(ModelClient<?> client) {
        if (modelClients.contains(client)) {
            return false;
        }
        modelClients.add(client);
        return true;
    }

    public void removeModelClient(ModelClient<?> client) {
        modelClients.remove(client);
    }

    public int getCmdSetVersion() {
        return earbuds.cmdSetVersion;
    }

    public BeeError sendVendorData(byte[] data) {
        if (!isConnected()) {
            return new BeeError(BeeError.NOT_CONNECTED);
        }
        earbuds.receive(data);
        return new BeeError(BeeError.SUCCESS);
    }

    void dispatchAck(AckPacket packet) {
        for (ModelClient<?> client : modelClients) {
            client.processAckPacket(packet);
        }
    }

    void dispatchReport(TransportLayerPacket packet) {
        for (ModelClient<?> client : modelClients) {
            client.processEventPacket(packet);
        }
    }
}
