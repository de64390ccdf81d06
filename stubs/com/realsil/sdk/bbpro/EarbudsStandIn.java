/*
 * Stand-in for the earbuds themselves, a device that can't be had here: not rebuilt, only enough of
 * it for the app's code to run. It is what BeeProManager is linked to.
 */
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.realsil.sdk.bbpro.core.protocol.CommandContract;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The earbuds: each command sent to them is kept (getReceived) and answered with its ack (status
 * 0); the prompt-language query (21) is answered with event 23, and an open-session frame on
 * command 11 (first parameter 0) with event 14 whose first byte is the "prepared" type of the
 * command-set version (0 below 256, 5 from 256). Reports that the earbuds start themselves (a
 * caller id, event 5; resume, 15; abort, 14) enter through report(bytes).
 */
public final class EarbudsStandIn {
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** The command-set version the earbuds report. */
    public volatile int cmdSetVersion = 0x0101;
    /** The prompt-language code given in event 23. */
    public volatile byte promptLanguage = 1;

    private final BeeProManager manager;
    private final Context context;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private volatile boolean busyOnce;

    EarbudsStandIn(BeeProManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    /** The earbuds that the application with this context is linked to. */
    public static EarbudsStandIn of(Context context) {
        return BeeProManager.getInstance(context).earbuds;
    }

    public BluetoothDevice getDevice() {
        BluetoothManager bluetoothManager = context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(ADDRESS);
    }

    /** Every command received so far, in order (opcode little-endian, then its parameters). */
    public List<byte[]> getReceived() {
        return new ArrayList<>(received);
    }

    /** The next TTS data chunk (frame types 5 to 8 on command 11) is acked busy (status 4). */
    public void replyBusyOnce() {
        busyOnce = true;
    }

    /** Hands a report (opcode little-endian, then its parameters) to each model client. */
    public void report(byte[] report) {
        manager.dispatchReport(new TransportLayerPacket(report));
    }

    void receive(byte[] data) {
        received.add(data.clone());
        short opcode = (short) ((data[0] & 0xFF) | ((data[1] & 0xFF) << 8));
        byte type = data.length > 2 ? data[2] : -1;
        byte status = 0;
        if (opcode == 11 && type >= 5 && type <= 8 && busyOnce) {
            busyOnce = false;
            status = 4;
        }
        manager.dispatchAck(new AckPacket(opcode, status));
        if (opcode == 21) {
            report(CommandContract.buildPacket((short) 23, promptLanguage));
        } else if (opcode == 11 && type == 0) {
            report(CommandContract.buildPacket((short) 14, (byte) (cmdSetVersion < 256 ? 0 : 5)));
        }
    }
}
