/*
 * Shared base for the keep-alive services. onCreate stores the notification manager and, on API 26
 * and later, creates a channel from getChannelId and getChannelName, which subclasses override so
 * each gets its own channel. onBind returns the binder field that subclasses fill, starts are
 * sticky, and onDestroy leaves the foreground state. The two notification helpers post on fixed
 * channels named by the subclasses' constants, and queryServiceIntent resolves a service action to
 * a single component.
 */
package com.realsil.sdk.audioconnect.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.realsil.sdk.core.logger.ZLogger;

import audio.keepalive.NotificationResources;

import java.util.List;

/**
 * @see KeepAliveBroadcastReceiver
 */
public abstract class BaseService extends Service {
    public NotificationManager notificationManager;
    /**
     * Null until a subclass assigns it: BumblebeeService sets it in onCreate,
     * BumblebeeGuardService on first bind. onBind here returns it as is, even when null.
     */
    public Binder binder;
    /**
     * Id of the notification that a subclass posts; DaemonService cancels it on destroy.
     */
    public int notificationId;

    public String getChannelId() {
        return "channel_01";
    }

    public String getChannelName() {
        return "BBpro Background Service";
    }

    public BaseService service;

    @Override
    public IBinder onBind(Intent intent) {
        ZLogger.v("in onBind()");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The virtual getChannelId call makes the channel id
        // match the subclass, for example "BumblebeeService" for BumblebeeService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(this.getChannelId(),
                    this.getChannelName(), NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification.
        this.stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ZLogger.v("onStartCommand++, " + "startId=" + startId);
        // START_STICKY asks the system to recreate the service after it is killed; the restart may
        // deliver a null intent, which this method does not read.
        return Service.START_STICKY;
    }

    /**
     * Posts with id BumblebeeService.ID (1112) on the BumblebeeService channel whichever subclass
     * calls it; on API 26 and later that channel exists once BumblebeeService.onCreate has run. A
     * null pendingIntent leaves the notification without a tap action.
     */
    public final void startForegroundNotification(PendingIntent pendingIntent, int iconResourceBitmap, int smallIcon) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this.getApplicationContext(), BumblebeeService.CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.getApplicationContext());
        }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconResourceBitmap))
                .setContentTitle("AudioConnect")
                .setSmallIcon(smallIcon)
                .setContentText("AudioConnect" + " is running")
                .setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        if (notification != null) {
            ZLogger.v("startForeground:" + BumblebeeService.ID);
            this.startForeground(BumblebeeService.ID, notification);
        }
    }

    /**
     * Builds, without posting, the notification BumblebeeGuardService passes to startForeground;
     * it uses that service's channel.
     */
    public final Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this.getApplicationContext(), BumblebeeGuardService.CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.getApplicationContext());
        }
        builder.setSmallIcon(NotificationResources.ic_notification)
                .setContentText("GuardService")
                .setWhen(System.currentTimeMillis());
        return builder.build();
    }

    // Turns an implicit service intent into an explicit one when exactly one service matches.
    public static Intent queryServiceIntent(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        // A missing PackageManager gives null, the same result as a failed lookup, so callers need
        // a single null check.
        if (manager == null) {
            return null;
        }

        List<ResolveInfo> results = manager.queryIntentServices(intent, 0);
        if (results == null || results.size() != 1) {
            return null;
        }

        ResolveInfo resolveInfo = results.get(0);

        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        String packageName = serviceInfo.packageName;
        String className = serviceInfo.name;
        // The copy keeps the original action and extras and leaves the caller's intent untouched;
        // only the resolved package and class name are added as the component.
        Intent result = new Intent(intent);
        result.setComponent(new ComponentName(packageName, className));
        return result;
    }
}
