/*
 * Companion foreground service that binds, when created, to the service answering the
 * BumblebeeService action and holds that binding until it is destroyed. Each start promotes it to
 * foreground with id 1111. Its GuardBinder lets a bound client promote it again under an id the
 * client passes.
 */
package com.realsil.sdk.audioconnect.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.realsil.sdk.bbpro.keepalive.IBumblebeeGuardService;
import com.realsil.sdk.core.logger.ZLogger;

import audio.keepalive.BumblebeeGuardConnection;

/**
 * @see KeepAliveBroadcastReceiver
 */
public class BumblebeeGuardService extends BaseService {

    public static final int ID = 1111;
    public static final String CHANNEL_ID = "BumblebeeGuardService";

    @Override
    public final String getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public final String getChannelName() {
        return CHANNEL_ID;
    }

    public BumblebeeGuardConnection connection;

    // The guard binder is created on first bind.
    @Override
    public final IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new GuardBinder();
        }
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        connection = new BumblebeeGuardConnection(this);

        // Binding needs an explicit intent on API 21 and later, so the action is first resolved to
        // one component.
        Intent intent = new Intent("com.realsil.sdk.bbpro.keepalive.BumblebeeService");
        intent = queryServiceIntent(getApplicationContext(), intent);
        if (intent != null) {
            bindService(intent, connection, Service.BIND_AUTO_CREATE);
        } else {
            // Cleared so onDestroy does not unbind a connection that was never bound, which
            // unbindService would reject.
            connection = null;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        this.startForeground(ID, buildNotification());
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }

    @Override
    public final void onDestroy() {
        if (connection != null) {
            this.unbindService(connection);
            connection = null;
        }

        super.onDestroy();
    }

    public final class GuardBinder extends IBumblebeeGuardService.Stub {

        @Override
        public final void onFinishBind(int pid) {
            ZLogger.d("startForeground:" + pid);
            // startForeground rejects an id of 0, so the caller must pass a non-zero value.
            BumblebeeGuardService.this.startForeground(pid, BumblebeeGuardService.this.buildNotification());
        }
    }
}
