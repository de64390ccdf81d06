/*
 * Shows a scan filter preferences screen chosen by the launching Intent's action. The legacy
 * filter action adds ScannerFilterPreferenceFragment, and the LE filter action adds
 * LeScannerFilterPreferenceFragment. Each goes into fragment_content, tagged with its class name.
 * Any other or missing action leaves the generic settings title and adds no fragment.
 */
package com.realsil.sdk.support.scanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.realsil.bbpro.tts.R;

import com.realsil.sdk.support.base.BaseActivity;

import listeners.NavigationClickListener;

import settings.LeScannerFilterPreferenceFragment;
import settings.ScannerFilterPreferenceFragment;

public class ScannerSettingsActivity extends BaseActivity {
    public static final int NO_FLAGS = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtk_activity_settings);
        final Intent intent = getIntent();
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        final Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(R.string.rtk_title_settings);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(6, this));

        // This is the action string LegacyScannerActivity passes to openSettings. equals is called
        // on the literal, so a null action falls through to the next check.
        if ("rtk.action.settings.BT_SCAN_FILTER".equals(action)) {
            toolbar.setTitle(R.string.rtk_title_bt_scan_filter);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new ScannerFilterPreferenceFragment();
            // Each fragment gets an empty argument Bundle, so getArguments() inside it does not
            // return null.
            fragment.setArguments(new Bundle());
            transaction.add(R.id.fragment_content, fragment, "ScannerFilterPreferenceFragment");
            transaction.commit();
        } else if ("rtk.action.settings.BT_LE_SCAN_FILTER".equals(action)) {
            toolbar.setTitle(R.string.rtk_title_bt_scan_filter);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction
                    transaction = fragmentManager.beginTransaction();
            Fragment fragment = new LeScannerFilterPreferenceFragment();
            fragment.setArguments(new Bundle());
            transaction.add(R.id.fragment_content, fragment,
                    "LeScannerFilterPreferenceFragment");
            transaction.commit();
        }
    }

}
