/*
 * Hosts one information fragment chosen by the launching intent's action. IC_INFO adds an
 * IcInfoFragment; DEVICE_INFO, any other action or no action adds a DeviceInfoFragment. The
 * toolbar is installed as the action bar with up navigation enabled before the fragment is added.
 */
package com.tordalia.sdk.support.debugger;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.realsil.sdk.support.base.BaseActivity;

import d3.ClickListener;

import app.debugger.DeviceInfoFragment;
import app.debugger.IcInfoFragment;
import app.debugger.LayoutResources;
import app.debugger.StringResources;
import app.debugger.ViewIds;

public final class LocalActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(
        Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.rtk_debugger_activity_fragment);

        // The action may be null. Comparing with equals on the string literal sends null to the
        // final branch.
        final String action = getIntent().getAction();

        Toolbar toolbar = findViewById(ViewIds.toolbar_actionbar);
        // Set before setSupportActionBar, so the default branch keeps the device-info title.
        toolbar.setTitle(StringResources.rtk_title_device_info);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ClickListener(5, this));

        if ("rtk.action.local.DEVICE_INFO".equals(action)) {

            toolbar.setTitle(StringResources.rtk_title_device_info);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            DeviceInfoFragment fragment = new DeviceInfoFragment();
            // Each fragment receives an empty arguments Bundle.
            fragment.setArguments(new Bundle());
            // The fragment is added into fragment_content under a tag matching its class name.
            transaction.add(ViewIds.fragment_content, fragment, "DeviceInfoFragment");

            transaction.commit();
        } else if ("rtk.action.local.IC_INFO".equals(action)) {

            // The IC branch also uses the device-info title.
            toolbar.setTitle(StringResources.rtk_title_device_info);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            IcInfoFragment fragment = new IcInfoFragment();
            fragment.setArguments(new Bundle());
            transaction.add(ViewIds.fragment_content, fragment, "IcInfoFragment");

            transaction.commit();
        } else {

            // Any other action falls back to the device-info fragment, with the title left as set
            // above.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            DeviceInfoFragment fragment = new DeviceInfoFragment();
            fragment.setArguments(new Bundle());
            transaction.add(ViewIds.fragment_content, fragment, "DeviceInfoFragment");

            transaction.commit();
        }

    }
}
