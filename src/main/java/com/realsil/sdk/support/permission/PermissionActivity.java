/*
 * Screen listing the system settings the app depends on. The "indicator" extra picks which
 * optional cards appear, buttons are wired to click listeners, and the location and notification
 * buttons show on or off text in green or red. onResume re-reads both states. A receiver for
 * location mode changes posts message 1 or 2 to a main-looper handler, which repaints the location
 * button. onDestroy unregisters the receiver and drops the handler with its pending messages.
 */
package com.realsil.sdk.support.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseViewBindingActivity;

import databinding.RtkSupportActivityPermissionBinding;

import app.permission.PermissionClickListener;
import app.permission.PermissionIntents;
import app.permission.LocationSettingsClickListener;

import com.realsil.bbpro.tts.R;
import app.support.StringIds;

import androidx.core.app.NotificationManagerCompat;

public final class PermissionActivity extends BaseViewBindingActivity<RtkSupportActivityPermissionBinding> {

    /**
     * Created in onCreate before the receiver is registered and set back to null in onDestroy;
     * message 1 means location on, 2 means off.
     */
    public volatile LocationStateHandler locationHandler = null;
    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // Only the location mode change action is handled; any other action delivered here is
            // ignored.
            if ("android.location.MODE_CHANGED".equals(intent.getAction())) {
                boolean isLocationEnabled = PermissionActivity.this.isLocationEnabled();
                // Text updates go through locationHandler, so they run on the main looper.
                if (PermissionActivity.this.hasDisplayOn()) {
                   if(isLocationEnabled) {
                       PermissionActivity.this.locationHandler.sendEmptyMessage(1);
                   }
                   else {
                       PermissionActivity.this.locationHandler.sendEmptyMessage(2);
                   }
                }
            }
        }
    };

    /**
     * Bit mask from the "indicator" extra: bit 0b01 shows the background-running card and bit 0b10
     * the battery-optimization card. Example: 3 shows both, 2 shows only the battery card, and 0
     * shows neither.
     */
    public int indicator;
    public Toolbar toolbar;

    public static final int NO_INDICATOR = 0b00;

    public PermissionActivity() {
        super(ActivityBindingInflater.INSTANCE);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        String title;
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to NO_INDICATOR. A missing title leaves title null.
            indicator = intent.getIntExtra("indicator", NO_INDICATOR);
            title = intent.getStringExtra("title");
        }
        else
            title = null;

        // The toolbar is optional: if no view has this id, the title, the up button and the
        // navigation listener are all skipped.
        toolbar = findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(new PermissionClickListener(this, 0));

        }

        // Example: indicator 1 gives 0b01 & 0b01 == 0b01, so the card is shown and its button
        // wired. Indicator 2 gives 0, so the card is hidden and its button gets no listener.
        if ((indicator & 0b01) == 0b01) {
            getBinding().backgroundRunningCardView.setVisibility(View.VISIBLE);
            getBinding().btnSetBackgroundRunning.setOnClickListener(new LocationSettingsClickListener(this, 0));
        } else {
            getBinding().backgroundRunningCardView.setVisibility(View.GONE);
        }

        // Below API 23 the battery card is always hidden, whatever the mask says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((indicator & 0b10) == 0b10) {
                getBinding().batteryOptimizationCardView.setVisibility(View.VISIBLE);
            } else {
                getBinding().batteryOptimizationCardView.setVisibility(View.GONE);
            }
            // The button is hidden when PermissionIntents.isIgnoringBatteryOptimizations returns
            // true, and it gets a listener only when it is shown.
            if (PermissionIntents.isIgnoringBatteryOptimizations(this)) {
                getBinding().btnSetBatteryOptimize.setVisibility(View.GONE);
            } else {
                getBinding().btnSetBatteryOptimize.setVisibility(View.VISIBLE);
                getBinding().btnSetBatteryOptimize.setOnClickListener(new PermissionClickListener(this, 1));
            }
        } else {
            getBinding().batteryOptimizationCardView.setVisibility(View.GONE);
        }
        getBinding().btnSetLocation.setOnClickListener(new LocationSettingsClickListener(this, 1));
        getBinding().btnSetNotification.setOnClickListener(new PermissionClickListener(this, 2));

        // The handler must exist before the receiver is registered, because onReceive dereferences
        // it to send messages.
        locationHandler = new LocationStateHandler(getMainLooper());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.MODE_CHANGED");
        registerReceiver(locationReceiver, intentFilter);
    }

    @Override // android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the exception is logged
        // rather than propagated, so destruction still reaches the handler cleanup.
        try {
            unregisterReceiver(locationReceiver);
        } catch (Exception e) {
            ZLogger.e(e.toString());
        }
        if (locationHandler != null) {
            // A null token removes every pending message and callback, so no queued update touches
            // the binding after destruction.
            locationHandler.removeCallbacksAndMessages(null);
            locationHandler = null;
        }

    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnabled = locationManager != null;
        if (isLocationEnabled) {
            // From API 28 the single platform location switch is read; earlier versions count
            // location as on when either the gps or the network provider is enabled, and a missing
            // LocationManager counts as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                isLocationEnabled = locationManager.isLocationEnabled();
            else
                isLocationEnabled = locationManager.isProviderEnabled("gps") |
                        locationManager.isProviderEnabled("network");
        }
        // Refreshed on every resume, so a change made in system settings shows when the user
        // returns; notification state has no receiver and is updated only here.
        if (isLocationEnabled) {
            getBinding().btnSetLocation.setText(StringIds.rtk_switchTextOn);
            getBinding().btnSetLocation.setTextColor(ContextCompat.getColor(this, R.color.material_green_500));
        } else {
            getBinding().btnSetLocation.setText(StringIds.rtk_switchTextOff);
            getBinding().btnSetLocation.setTextColor(ContextCompat.getColor(this, R.color.material_red_500));
        }
        boolean notificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        if (notificationsEnabled) {
            getBinding().btnSetNotification.setText(StringIds.rtk_switchTextOn);
            getBinding().btnSetNotification.setTextColor(ContextCompat.getColor(this, R.color.material_green_500));
        } else {
            getBinding().btnSetNotification.setText(StringIds.rtk_switchTextOff);
            getBinding().btnSetNotification.setTextColor(ContextCompat.getColor(this, R.color.material_red_500));
        }
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item is reported as handled without any action; toolbar back navigation goes
        // through the navigation listener set in onCreate.
        return true;
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onPause() {
        super.onPause();
    }

    // 通过Handler将请求在主线程中完成
    public final class LocationStateHandler extends Handler {

        public LocationStateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // What 1 sets the on text in green and 2 the off text in red, matching onResume; any
            // other value is only logged.
            if (message.what == 1) {
                getBinding().btnSetLocation.setText(StringIds.rtk_switchTextOn);
                getBinding().btnSetLocation.setTextColor(ContextCompat.getColor(PermissionActivity.this, R.color.material_green_500));
            }
            else if (message.what == 2) {
                getBinding().btnSetLocation.setText(StringIds.rtk_switchTextOff);
                getBinding().btnSetLocation.setTextColor(ContextCompat.getColor(PermissionActivity.this, R.color.material_red_500));
            } else {
                Log.e("PermissionActivity", "received an unknown message : " + message.what);
            }
        }
    }

}
