package com.tordalia.sdk.support.debugger.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;

import databinding.DevelopmentSettingsBinding;

import app.debugger.LayoutResources;
import app.debugger.ViewIds;

import i5.l_2;

import j5.h_2;
import j5.i_2;

/**
 * Shared inflater singleton; it returns a DevelopmentSettingsBinding or throws when a required
 * view is absent.
 */
public final class BindingInflater extends h_2 implements l_2 {
    public static final BindingInflater INSTANCE = new BindingInflater();

    public BindingInflater() {
        super(1, DevelopmentSettingsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/tordalia/sdk/support/debugger/databinding/RtkDebuggerActivityDevelopmentSettingsBinding;");
    }

    @Override
    public final Object i(Object p0) {
        LayoutInflater inflater = (LayoutInflater) p0;
        i_2.e(inflater, "p0");
        // The layout is inflated with no parent and not attached; the caller decides where the
        // root goes.
        View inflateView = inflater.inflate(LayoutResources.rtk_debugger_activity_development_settings, null, false);
        // The id is updated before each lookup, so on failure it still holds the first missing
        // view's ID.
        int id = ViewIds.developerOptionsCardView;
        MaterialCardView materialCardView = (MaterialCardView) a.l_2.v(inflateView, id);
        if (materialCardView != null) {
            id = ViewIds.mTabLayout;
            TabLayout tabLayout = (TabLayout) a.l_2.v(inflateView, id);
            if (tabLayout != null) {
                id = ViewIds.mViewPager;
                ViewPager2 viewPager = (ViewPager2) a.l_2.v(inflateView, id);
                if (viewPager != null) {
                    id = ViewIds.switchDeveloperOptions;
                    MaterialSwitch materialSwitch = (MaterialSwitch) a.l_2.v(inflateView, id);
                    if (materialSwitch != null) {
                        id = ViewIds.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) a.l_2.v(inflateView, id);
                        if (materialToolbar != null) {
                            // The root is cast to LinearLayout; a layout with any other root type
                            // throws ClassCastException here.
                            return new DevelopmentSettingsBinding((LinearLayout) inflateView, materialCardView, tabLayout, viewPager, materialSwitch, materialToolbar);
                        }
                    }
                }
            }
        }

        // The exception reports the resource name of the first missing view in lookup order.
        String missingId = inflateView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
