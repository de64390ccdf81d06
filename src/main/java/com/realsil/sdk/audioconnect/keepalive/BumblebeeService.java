/*
 * Main keep-alive service. onCreate starts a background thread whose looper drives a
 * BumblebeeHandler and sets the binder. Every start shows the foreground notification built from
 * the static KeepAliveConfig, drops it again when keep-alive is off, and posts message 1 to the
 * handler. On destroy the thread is stopped and a KEEP_ALIVE broadcast is sent.
 */
package com.realsil.sdk.audioconnect.keepalive;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.HandlerThread;

import com.realsil.sdk.bbpro.keepalive.IBumblebee;
import com.realsil.sdk.core.logger.ZLogger;

import audio.keepalive.BumblebeeHandler;
import audio.keepalive.KeepAliveConfig;
import audio.keepalive.NotificationResources;

/**
 * @see KeepAliveBroadcastReceiver
 */
public class BumblebeeService extends BaseService {

    public static final int ID = 1112;
    public static final String CHANNEL_ID = "BumblebeeService";

    @Override
    public final String getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public final String getChannelName() {
        return CHANNEL_ID;
    }

    /**
     * Static, so every instance reads the same config; getKeepAliveParams fills in a default one
     * on first read when none was assigned.
     */
    public static KeepAliveConfig sParams;

    public static KeepAliveConfig getKeepAliveParams() {
        if (sParams == null) {
            sParams = new KeepAliveConfig();
        }
        return sParams;
    }

    public BumblebeeHandler handler;
    public HandlerThread handlerThread;

    @Override
    public final void onCreate() {
        super.onCreate();
        ZLogger.d("onCreate");
        BluetoothAdapter.getDefaultAdapter();
        handlerThread = new HandlerThread("BumbleBeeService-thread");
        handlerThread.start();
        // The handler runs on the new thread's looper, so its messages are processed off the main
        // thread.
        handler = new BumblebeeHandler(this, handlerThread.getLooper());
        binder = new ServiceBinder();
    }

    public static final class ServiceBinder extends IBumblebee.Stub {
        @Override
        public final void onFinishBind() {
            ZLogger.v(true, "onFinishBind");
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        ZLogger.d("beeParams:" + getKeepAliveParams().toString());
        startForegroundNotification(
                getKeepAliveParams().getPendingIntent(),
                NotificationResources.ic_notification,
                NotificationResources.ic_notification);
        // With keep-alive off, the notification posted just above is removed at once and the
        // service keeps running without foreground state.
        if (!getKeepAliveParams().isKeepAlive()) {
            ZLogger.d("stopForeground");
            stopForeground(true);
        }

        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1));
        } else {
            ZLogger.v(true, "mHandler == null");
            this.sendBroadcast(new Intent("RTK_ACTION_ALIVE_REPORT"));
        }

        ZLogger.v("onStartCommand--");
        return Service.START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ZLogger.d("BumblebeeServiceonDestroy()");

        if (this.handlerThread != null) {
            // quit discards any messages still queued on the handler thread.
            this.handlerThread.quit();
        }

        ZLogger.d("prepare to restart BumblebeeService when killed");
        this.sendBroadcast(new Intent("com.realsil.sdk.action.KEEP_ALIVE"));
    }
}
