/*
 * Screen that sets up the toolbar with an up arrow and attaches click handlers to the permission
 * buttons and the floating button. It uses two listener classes that each take an integer code to
 * select their action. The whitelist button is shown only on API 23 and later, when
 * PermissionIntents reports the app is not ignoring battery optimizations. A result for request
 * code 1 applies the same visibility rule again.
 */
package com.realsil.bbpro.tts;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.realsil.sdk.support.base.BaseViewBindingActivity;

import common.FabClickListener;

import databinding.ActivityPermissionBinding;

import app.permission.LocationSettingsClickListener;
import app.permission.PermissionClickListener;
import app.permission.PermissionIntents;

public final class PermissionActivity extends BaseViewBindingActivity<ActivityPermissionBinding> {

    public static final int DEFAULT_STATE = 0x000;

    public PermissionActivity() {
        super(Inflater.INSTANCE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Below API 23 (M) the button is always hidden, and the battery-optimization check is
            // never made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionIntents.isIgnoringBatteryOptimizations(this)) {
                    getBinding().buttonAddWhiteList.setVisibility(View.GONE);
                } else {
                    getBinding().buttonAddWhiteList.setVisibility(View.VISIBLE);
                }
            } else {
                getBinding().buttonAddWhiteList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it and the up arrow can be enabled.
        setSupportActionBar(getBinding().toolbar);

        if (getSupportActionBar() != null) {
            //get action bar
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Code 0 handles the navigation (up arrow) tap; codes 1 and 2 on the same listener class
        // serve the whitelist and location permission buttons.
        getBinding().toolbar.setNavigationOnClickListener(new PermissionClickListener(this, 0));

        getBinding().fab.setOnClickListener(new FabClickListener());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionIntents.isIgnoringBatteryOptimizations(this)) {
                getBinding().buttonAddWhiteList.setVisibility(View.GONE);
            } else {
                getBinding().buttonAddWhiteList.setVisibility(View.VISIBLE);
                getBinding().buttonAddWhiteList.setOnClickListener(new PermissionClickListener(this, 1));
            }
        } else {
            getBinding().buttonAddWhiteList.setVisibility(View.GONE);
        }

        getBinding().buttonBackground.setOnClickListener(new LocationSettingsClickListener(this, 0));

        getBinding().btnLocationPermission.setOnClickListener(new PermissionClickListener(this, 2));

        getBinding().btnLocationPermissionSwitch.setOnClickListener(new LocationSettingsClickListener(this, 1));
    }
}
