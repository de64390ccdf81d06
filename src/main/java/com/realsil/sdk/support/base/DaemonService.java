/*
 * Keep-alive service base whose start command returns START_STICKY, so the system recreates it
 * after killing it; on destruction it cancels the notification identified by the inherited
 * notificationId.
 */
package com.realsil.sdk.support.base;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.realsil.sdk.audioconnect.keepalive.BaseService;

public abstract class DaemonService extends BaseService {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}
