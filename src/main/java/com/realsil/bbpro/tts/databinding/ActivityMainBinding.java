/*
 * Gives typed access to the views of the activity_main layout. inflate creates the layout with no
 * parent and passes its root to bind, which looks up each child by id and keeps the results in
 * final fields. getRoot returns that root for the caller to attach.
 */
package com.realsil.bbpro.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.realsil.bbpro.tts.R;
import com.realsil.sdk.support.view.SettingsItem;

/**
 * View binding of activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The layout's root must be a LinearLayout, or the cast in bind fails with ClassCastException.
     */
    public final LinearLayout rootView;
    public final SettingsItem itemConnect;
    public final SettingsItem itemPermission;
    public final SettingsItem itemVersion;
    public final TextView tvPrivacyPolicy;
    public final TextView tvState;
    public final TextView tvUserAgreement;

    private ActivityMainBinding(LinearLayout rootView, SettingsItem itemConnect, SettingsItem itemPermission,
                                SettingsItem itemVersion, TextView tvPrivacyPolicy, TextView tvState,
                                TextView tvUserAgreement) {
        this.rootView = rootView;
        this.itemConnect = itemConnect;
        this.itemPermission = itemPermission;
        this.itemVersion = itemVersion;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvState = tvState;
        this.tvUserAgreement = tvUserAgreement;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the root detached; the caller attaches it
        // itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // Each lookup returns null when no view with that id is in the tree, and the constructor
        // stores whatever comes back; a view of another class than the parameter's fails with
        // ClassCastException.
        return new ActivityMainBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.itemConnect),
                ViewBindings.findChildViewById(rootView, R.id.itemPermission),
                ViewBindings.findChildViewById(rootView, R.id.itemVersion),
                ViewBindings.findChildViewById(rootView, R.id.tvPrivacyPolicy),
                ViewBindings.findChildViewById(rootView, R.id.tvState),
                ViewBindings.findChildViewById(rootView, R.id.tvUserAgreement));
    }
}
