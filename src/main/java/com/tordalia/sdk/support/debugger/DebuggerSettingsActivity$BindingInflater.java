package com.tordalia.sdk.support.debugger;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.debugger.LayoutResources;
import app.debugger.ViewIds;

import x4.RtkDebuggerActivitySettingsBinding;

/**
 * Stateless singleton handed to BaseViewBindingActivity to inflate the layout and build the
 * binding.
 */
public final class DebuggerSettingsActivity$BindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final DebuggerSettingsActivity$BindingInflater INSTANCE;

    static {
        INSTANCE = new DebuggerSettingsActivity$BindingInflater();
    }

    public DebuggerSettingsActivity$BindingInflater() {
        super(1, RtkDebuggerActivitySettingsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/tordalia/sdk/support/debugger/databinding/RtkDebuggerActivitySettingsBinding;", 0);
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a LayoutInflater, or the cast throws ClassCastException.
        LayoutInflater inflater = (LayoutInflater) o;
        Intrinsics.checkNotNullParameter(inflater, "p0");

        // No parent is passed, so the root's layout_ attributes from the XML are not applied here.
        View view = inflater.inflate(LayoutResources.rtk_debugger_activity_settings, null, false);
        // Every child view is required; the first missing one is reported by its ID
        int id = ViewIds.infoList;
        ListView infoList = (ListView) ViewBindings.findChildViewById(view, id);
        if (infoList != null) {
            id = ViewIds.openSettingsButton;
            MaterialButton openSettingsButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (openSettingsButton != null) {
                id = ViewIds.requestPermissionButton;
                MaterialButton requestPermissionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (requestPermissionButton != null) {
                    id = ViewIds.toolbar;
                    // The toolbar must exist, but it is not kept in the binding.
                    if ((MaterialToolbar) ViewBindings.findChildViewById(view, id) != null) {
                        // The layout root must be a ConstraintLayout, or this cast fails.
                        return new RtkDebuggerActivitySettingsBinding((ConstraintLayout) view, infoList,
                                openSettingsButton, requestPermissionButton);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
