/*
 * A development-settings screen built on a view binding that BindingInflater supplies. It sets up
 * the toolbar with an up arrow and restores the developer-options switch from a stored preference.
 * That preference also decides whether the options card is shown. Three preference fragments fill
 * a ViewPager2, and TabLayoutMediator links them to tabs titled from a parallel list. The adapter
 * is set before the mediator attaches.
 */
package com.tordalia.sdk.support.debugger.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import adapter.SettingsPagerAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.realsil.sdk.support.base.BaseViewBindingActivity;

import databinding.DevelopmentSettingsBinding;

import app.debugger.DebuggerPreferences;
import app.debugger.StringResources;

import debugsettings.BluetoothSettingsFragment;
import debugsettings.DebuggerPreferenceFragment;
import debugsettings.DeveloperOptionsSwitchListener;
import debugsettings.LogPreferenceFragment;

import d3.ClickListener;

import kotlin.jvm.internal.Intrinsics;

import ui.TabTitleProvider;

import java.util.ArrayList;

public final class DeveloperOptionsDashboardActivity extends BaseViewBindingActivity<DevelopmentSettingsBinding> {

    /**
     * Assigned in onCreate and null before it runs.
     */
    public SettingsPagerAdapter pagerAdapter;

    public DeveloperOptionsDashboardActivity() {
        // Hands the base class BindingInflater.INSTANCE, the function that creates
        // DevelopmentSettingsBinding from a LayoutInflater.
        super(BindingInflater.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBinding().toolbar.setTitle(StringResources.rtk_support_debugger_title_development_settings);
        // The toolbar must be the support action bar before getSupportActionBar can return it for
        // the up-arrow setting.
        setSupportActionBar(getBinding().toolbar);
        if (null != getSupportActionBar()) {
            androidx.appcompat.app.ActionBar ab = getSupportActionBar();
            Intrinsics.checkNotNull(ab);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        getBinding().toolbar.setNavigationOnClickListener(new ClickListener(7, this));

        // The listener is attached before the stored value is restored, so setChecked(true) below
        // also fires it when the switch was unchecked.
        getBinding().switchDeveloperOptions.setOnCheckedChangeListener(new DeveloperOptionsSwitchListener());
        boolean storedValue;
        // A missing key is first written as false, so later reads of the preference find it.
        if (!DebuggerPreferences.instance.contains("rtk_switch_developer_options")) {
            DebuggerPreferences.instance.putBoolean("rtk_switch_developer_options", false);
            storedValue = false;
        } else {
            storedValue = DebuggerPreferences.instance.getBoolean("rtk_switch_developer_options", false);
        }
        if (storedValue) {
            getBinding().developerOptionsCardView.setVisibility(View.VISIBLE);
            getBinding().switchDeveloperOptions.setChecked(true);
        } else {
            // GONE hides the card and frees its layout space; in this branch the switch is left in
            // its inflated state.
            getBinding().developerOptionsCardView.setVisibility(View.GONE);
        }

        // 使用 BaseViewBindingActivity 提供的 getBinding()
        DevelopmentSettingsBinding binding = getBinding();

        // 1. 準備 Fragment 列表
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Titles go in the same order as fragments; title i labels page i, so both lists must be
        // added to in step.
        ArrayList<String> titleList = new ArrayList<>();

        // Fragment 1: Debugger Settings (系統設定)
        DebuggerPreferenceFragment debuggerFragment = new DebuggerPreferenceFragment();
        // Each fragment gets an empty arguments Bundle, so getArguments() returns non-null inside
        // it.
        debuggerFragment.setArguments(new Bundle());
        fragmentList.add(debuggerFragment);
        titleList.add(getString(StringResources.rtk_pref_title_category_sys_settings));

        // Fragment 2: Bluetooth Settings (連線設定)
        BluetoothSettingsFragment bluetoothFragment = new BluetoothSettingsFragment();
        bluetoothFragment.setArguments(new Bundle());
        fragmentList.add(bluetoothFragment);
        titleList.add(getString(StringResources.rtk_pref_title_sys_settings_bluetooth));


        // Fragment 3: Log Settings
        LogPreferenceFragment logFragment = new LogPreferenceFragment();
        logFragment.setArguments(new Bundle());
        fragmentList.add(logFragment);
        titleList.add(getString(StringResources.rtk_pref_category_title_log));

        // 2. 設置 Adapter
        pagerAdapter = new SettingsPagerAdapter(this, fragmentList);
        // The adapter must be set before the mediator attaches, or attach() throws.
        // The offscreen limit of 4 is above the page count of 3, so every page is kept alive.
        binding.mViewPager.setAdapter(pagerAdapter);

        // 3. 設置 OffscreenPageLimit
        binding.mViewPager.setOffscreenPageLimit(4);

        // 4. 設置 TabLayout 與 ViewPager 聯動
        // The mediator refuses a second attach and refuses a pager that has no adapter.
        new TabLayoutMediator(binding.mTabLayout, binding.mViewPager, new TabTitleProvider(titleList)).attach();
    }

}
