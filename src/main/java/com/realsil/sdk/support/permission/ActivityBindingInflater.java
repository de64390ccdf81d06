/*
 * Inflates the permission screen layout and builds its binding object, exposed as a one-argument
 * Kotlin function reference so it can be handed to BaseViewBindingActivity. Each required child
 * view is looked up by id in a fixed order. The first one that is absent stops the chain, and its
 * id is reported in a NullPointerException; otherwise the binding is built from the root and the
 * found views.
 */
package com.realsil.sdk.support.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import databinding.RtkSupportActivityPermissionBinding;

import com.realsil.bbpro.tts.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActivityBindingInflater extends FunctionReferenceImpl implements Function1 {

    /**
     * Shared stateless instance; PermissionActivity passes it to its superclass constructor.
     */
    public static final ActivityBindingInflater INSTANCE = new ActivityBindingInflater();

    public ActivityBindingInflater() {
        // Reference metadata: arity 1, the owner class, the function name "inflate" and its JVM
        // descriptor, with no extra flags.
        super(1, RtkSupportActivityPermissionBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/realsil/sdk/support/databinding/RtkSupportActivityPermissionBinding;", 0);
    }

    @Override
    public final RtkSupportActivityPermissionBinding invoke(Object inflater) {
        // Inflated with a null parent and attachToRoot false, so the root comes back detached and
        // takes no layout params from a parent.
        View rootView = ((LayoutInflater) inflater).inflate(R.layout.rtk_support_activity_permission, null, false);

        // missingId starts as the first id checked, so if the background card is absent the throw
        // below already names it without another assignment.
        int missingId = R.id.backgroundRunningCardView;
        MaterialCardView backgroundRunningCardView = ViewBindings.findChildViewById(rootView, missingId);
        // Each nested level runs only if the previous view was found; a failed lookup records its
        // own id in the matching else branch and falls through to the throw.
        if (backgroundRunningCardView != null) {

            int batteryOptimizationCardViewId = R.id.batteryOptimizationCardView;
            MaterialCardView batteryOptimizationCardView = ViewBindings.findChildViewById(rootView, batteryOptimizationCardViewId);
            if (batteryOptimizationCardView != null) {

                int btnSetBackgroundRunningId = R.id.btnSetBackgroundRunning;
                MaterialButton btnSetBackgroundRunning = ViewBindings.findChildViewById(rootView, btnSetBackgroundRunningId);
                if (btnSetBackgroundRunning != null) {

                    int btnSetBatteryOptimizeId = R.id.btnSetBatteryOptimize;
                    MaterialButton btnSetBatteryOptimize = ViewBindings.findChildViewById(rootView, btnSetBatteryOptimizeId);
                    if (btnSetBatteryOptimize != null) {

                        int btnSetLocationId = R.id.btnSetLocation;
                        MaterialButton btnSetLocation = ViewBindings.findChildViewById(rootView, btnSetLocationId);
                        if (btnSetLocation != null) {

                            int btnSetNotificationId = R.id.btnSetNotification;
                            MaterialButton btnSetNotification = ViewBindings.findChildViewById(rootView, btnSetNotificationId);
                            if (btnSetNotification != null) {

                                int locationCardViewId = R.id.locationCardView;
                                MaterialCardView locationCardView = ViewBindings.findChildViewById(rootView, locationCardViewId);
                                if (locationCardView != null) {

                                    int notificationCardViewId = R.id.notificationCardView;
                                    MaterialCardView notificationCardView = ViewBindings.findChildViewById(rootView, notificationCardViewId);
                                    if (notificationCardView != null) {

                                        // The inflated root must be a LinearLayout, or this cast
                                        // throws ClassCastException.
                                        return new RtkSupportActivityPermissionBinding((LinearLayout) rootView, backgroundRunningCardView, batteryOptimizationCardView, btnSetBackgroundRunning, btnSetBatteryOptimize, btnSetLocation, btnSetNotification);
                                    } else {
                                        missingId = notificationCardViewId;
                                    }
                                } else {
                                    missingId = locationCardViewId;
                                }
                            } else {
                                missingId = btnSetNotificationId;
                            }
                        } else {
                            missingId = btnSetLocationId;
                        }
                    } else {
                        missingId = btnSetBatteryOptimizeId;
                    }
                } else {
                    missingId = btnSetBackgroundRunningId;
                }
            } else {
                missingId = batteryOptimizationCardViewId;
            }
        }
        // Example: if btnSetLocation is missing, missingId becomes btnSetLocationId, and the
        // message ends with that id's full resource name as getResourceName returns it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
