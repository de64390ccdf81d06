/*
 * Builds the view binding for the permission screen: the singleton function object is handed to
 * PermissionActivity's base class, which calls invoke with a LayoutInflater. invoke inflates
 * activity_permission, then looks up each required child id in a fixed order. Six of the found
 * views are kept in the binding; the rest are only checked for presence. The local id always holds
 * the id being looked up, so the first null result drops out of the nested checks to one shared
 * failure path that names that id.
 */
package com.realsil.bbpro.tts;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import databinding.ActivityPermissionBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class Inflater extends FunctionReferenceImpl implements Function1 {

    /**
     * Stateless shared instance; PermissionActivity passes this to its base class instead of
     * building a new function object.
     */
    public static final Inflater INSTANCE = new Inflater();

    public Inflater() {
        // Arity 1 matches Function1. The owner class, method name and JVM signature describe the
        // referenced static inflate method for reflection and for equality of the reference;
        // invoke below does the actual work itself.
        super(1, ActivityPermissionBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/realsil/bbpro/tts/databinding/ActivityPermissionBinding;", 0);
    }

    // Inflates activity_permission and binds its views; fails on the first missing required view.
    @Override
    public final Object invoke(Object o) {
        // The argument must be a LayoutInflater; any other type fails here with
        // ClassCastException.
        LayoutInflater layoutInflater = (LayoutInflater) o;
        // A null parent with attachToRoot false returns the inflated root detached, so the root's
        // layout_ attributes from XML are not applied.
        View view = layoutInflater.inflate(R.layout.activity_permission, null, false);
        // Set before every lookup so that, on failure, id names the missing view; for example, if
        // buttonBackground is absent, id is R.id.buttonBackground when control reaches the throw.
        int id = R.id.btnLocationPermission;
        MaterialButton btnLocationPermission = ViewBindings.findChildViewById(view, R.id.btnLocationPermission);
        if (btnLocationPermission != null) {
            id = R.id.btnLocationPermissionSwitch;
            MaterialButton btnLocationPermissionSwitch = ViewBindings.findChildViewById(view,
                    R.id.btnLocationPermissionSwitch);
            if (btnLocationPermissionSwitch != null) {
                id = R.id.buttonAddWhiteList;
                MaterialButton buttonAddWhiteList = ViewBindings.findChildViewById(view, R.id.buttonAddWhiteList);
                if (buttonAddWhiteList != null) {
                    id = R.id.buttonBackground;
                    MaterialButton buttonBackground = ViewBindings.findChildViewById(view, R.id.buttonBackground);
                    if (buttonBackground != null) {
                        id = R.id.contentText1;
                        // Text views and containers like this one must exist, but they are not
                        // stored in the binding.
                        if (ViewBindings.findChildViewById(view, R.id.contentText1) != null) {
                            id = R.id.contentText2;
                            if (ViewBindings.findChildViewById(view, R.id.contentText2) != null) {
                                id = R.id.contentText3;
                                if (ViewBindings.findChildViewById(view, R.id.contentText3) != null) {
                                    id = R.id.fab;
                                    FloatingActionButton fab = ViewBindings.findChildViewById(view,
                                            R.id.fab);
                                    if (fab != null) {
                                        id = R.id.llLocationPermission;
                                        if (ViewBindings.findChildViewById(view, R.id.llLocationPermission) != null) {
                                            id = R.id.notifyText1;
                                            if (ViewBindings.findChildViewById(view, R.id.notifyText1) != null) {
                                                id = R.id.titleLocationPermission;
                                                if (ViewBindings.findChildViewById(view, R.id.titleLocationPermission) != null) {
                                                    id = R.id.titleText1;
                                                    if (ViewBindings.findChildViewById(view, R.id.titleText1) != null) {
                                                        id = R.id.titleText2;
                                                        if (ViewBindings.findChildViewById(view, R.id.titleText2) != null) {
                                                            id = R.id.titleText3;
                                                            if (ViewBindings.findChildViewById(view, R.id.titleText3) != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = ViewBindings.findChildViewById(view,
                                                                        R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // The layout root must be a CoordinatorLayout; any
                                                                    // other root type throws ClassCastException here
                                                                    // even when every child was found.
                                                                    return new ActivityPermissionBinding((CoordinatorLayout) view,
                                                                            btnLocationPermission, btnLocationPermissionSwitch,
                                                                            buttonAddWhiteList, buttonBackground, fab, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name, so the message points at the exact layout id that is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
