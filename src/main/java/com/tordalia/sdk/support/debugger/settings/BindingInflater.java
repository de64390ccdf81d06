/*
 * A one-argument function that inflates the development-settings layout and builds a
 * DevelopmentSettingsBinding from its root. It finds five required child views by id in a fixed
 * order and stops at the first one absent. That absence ends in a NullPointerException naming the
 * missing id. DeveloperOptionsDashboardActivity passes INSTANCE to its base class.
 */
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

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * One shared instance serves every caller; the object holds no per-call state.
     */
    public static final BindingInflater INSTANCE = new BindingInflater();

    public BindingInflater() {
        // Arity 1, then the owner class, method name and signature string, which describe this
        // object as a reference to the binding's inflate method.
        super(1, DevelopmentSettingsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/tordalia/sdk/support/debugger/databinding/RtkDebuggerActivityDevelopmentSettingsBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater inflater = (LayoutInflater) p0;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // A null parent with attachToRoot false returns the layout's own root, not attached to any
        // view.
        View inflateView = inflater.inflate(LayoutResources.rtk_debugger_activity_development_settings, null, false);
        // id is reassigned before each lookup, so when a lookup fails it still holds the id that
        // was not found.
        int id = ViewIds.developerOptionsCardView;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflateView, id);
        if (materialCardView != null) {
            id = ViewIds.mTabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflateView, id);
            if (tabLayout != null) {
                id = ViewIds.mViewPager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(inflateView, id);
                if (viewPager != null) {
                    id = ViewIds.switchDeveloperOptions;
                    MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(inflateView, id);
                    if (materialSwitch != null) {
                        id = ViewIds.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflateView, id);
                        if (materialToolbar != null) {
                            // The root must be a LinearLayout; any other root type throws
                            // ClassCastException here.
                            return new DevelopmentSettingsBinding((LinearLayout) inflateView, materialCardView, tabLayout, viewPager, materialSwitch, materialToolbar);
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view in the layout.
        String missingId = inflateView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
