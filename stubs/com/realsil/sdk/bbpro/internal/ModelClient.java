/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.internal;

import android.content.Context;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A vendor model on the earbuds' link: set up on a BeeProManager, it registers (registerModel)
 * when the link connects, sends vendor data through the manager and gets the earbuds' acks and
 * reports. Its UserTasks run one at a time on its own task thread.
 */
public abstract class ModelClient<T extends ModelClient.Callback> {
    public static boolean DBG = RtkCore.DEBUG;
    public static boolean VDBG = RtkCore.VDBG;
    public static final String UUID_TTS_REGISTER_MODEL = "tts-register-model";

    protected final Context mContext;
    protected final List<T> mCallbacks = new CopyOnWriteArrayList<>();
    private final List<UserTask> userTasks = new CopyOnWriteArrayList<>();
    private final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
    private BeeProManager manager;

    protected ModelClient(Context context) {
        this.mContext = context;
    }

    public abstract int getVendorCmd();

    public abstract int getVendorEvent();

    public abstract boolean processEventPacket(TransportLayerPacket packet);

    public abstract boolean processAckPacket(AckPacket packet);

    public void registerCallback(T callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(T callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Joins the manager's link; registers at once when it is already connected.
     */
    public void setup(BeeProManager manager) {
        this.manager = manager;
        if (manager.addModelClient(this) && manager.isConnected()) {
            registerModel();
        }
    }

    public BeeError registerModel() {
        ZLogger.v(DBG, "registerModel: " + getClass().getSimpleName());
        return new BeeError(BeeError.SUCCESS);
    }

    public int getCmdSetVersion() {
        return manager == null ? 0 : manager.getCmdSetVersion();
    }

    public BeeError sendVendorData(byte[] data) {
        if (manager == null) {
            return new BeeError(BeeError.NOT_CONNECTED);
        }
        return manager.sendVendorData(data);
    }

    public BeeError sendVendorData(Command command) {
        return sendVendorData(command.getPayload());
    }

    public BeeError execute(UserTask task) {
        userTasks.add(task);
        taskExecutor.execute(task);
        return new BeeError(BeeError.SUCCESS);
    }

    public void removeTask(UserTask task) {
        userTasks.remove(task);
    }

    /**
     * Completes the running sub task of each task with that uuid.
     */
    public void updateUserTasks(String uuid, byte status) {
        for (UserTask task : userTasks) {
            if (task.uuid.equals(uuid)) {
                task.onSubTaskComplete(status);
            }
        }
    }

    public void notifyOperationComplete(int operation, byte status) {
        for (T callback : mCallbacks) {
            callback.onOperationComplete(operation, status);
        }
    }

    public void close() {
        if (manager != null) {
            manager.removeModelClient(this);
        }
        taskExecutor.shutdownNow();
        userTasks.clear();
    }

    /**
     * The base of a model client's callbacks.
     */
    public static class Callback {
        public void onOperationComplete(int operation, byte status) {
        }
    }
}
