package com.realsil.sdk.support.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import databinding.RtkSupportActivityPermissionBinding;

import app.support.IdRes;
import app.support.LayoutRes;

import kotlin.jvm.functions.Function1;

import j5.h_2;

/**
 * Stateless inflater shared through INSTANCE. It builds the permission binding and fails at once
 * if any required view id is missing.
 */
public final class ActivityBindingInflater extends h_2 implements Function1<LayoutInflater, RtkSupportActivityPermissionBinding> {

    public static final ActivityBindingInflater INSTANCE = new ActivityBindingInflater();

    public ActivityBindingInflater() {
        // Passes arity 1, the binding class, and the inflate method name with its JVM signature to
        // the superclass.
        super(1, RtkSupportActivityPermissionBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/realsil/sdk/support/databinding/RtkSupportActivityPermissionBinding;");
    }

    @Override
    public final RtkSupportActivityPermissionBinding invoke(LayoutInflater inflater) {
        // Inflated with no parent and not attached. The root is later cast to LinearLayout, so a
        // different root type throws ClassCastException.
        View inflate = inflater.inflate(LayoutRes.rtk_support_activity_permission, null, false);

        // missingId starts as the first id, so a failure of the first lookup already reports the
        // right view.
        int missingId = IdRes.backgroundRunningCardView;
        // Lookups run in a fixed order. The first null stops the chain, and its branch stores that
        // id in missingId.
        MaterialCardView backgroundRunningCardView = (MaterialCardView) a.l_2.v(inflate, missingId);
        if (backgroundRunningCardView != null) {

            int batteryOptimizationCardViewId = IdRes.batteryOptimizationCardView;
            MaterialCardView batteryOptimizationCardView = (MaterialCardView) a.l_2.v(inflate, batteryOptimizationCardViewId);
            if (batteryOptimizationCardView != null) {

                int btnSetBackgroundRunningId = IdRes.btnSetBackgroundRunning;
                MaterialButton btnSetBackgroundRunning = (MaterialButton) a.l_2.v(inflate, btnSetBackgroundRunningId);
                if (btnSetBackgroundRunning != null) {

                    int btnSetBatteryOptimizeId = IdRes.btnSetBatteryOptimize;
                    MaterialButton btnSetBatteryOptimize = (MaterialButton) a.l_2.v(inflate, btnSetBatteryOptimizeId);
                    if (btnSetBatteryOptimize != null) {

                        int btnSetLocationId = IdRes.btnSetLocation;
                        MaterialButton btnSetLocation = (MaterialButton) a.l_2.v(inflate, btnSetLocationId);
                        if (btnSetLocation != null) {

                            int btnSetNotificationId = IdRes.btnSetNotification;
                            MaterialButton btnSetNotification = (MaterialButton) a.l_2.v(inflate, btnSetNotificationId);
                            if (btnSetNotification != null) {

                                // The location and notification cards must exist, but they are not
                                // passed to the binding constructor.
                                int locationCardViewId = IdRes.locationCardView;
                                MaterialCardView locationCardView = (MaterialCardView) a.l_2.v(inflate, locationCardViewId);
                                if (locationCardView != null) {

                                    int notificationCardViewId = IdRes.notificationCardView;
                                    MaterialCardView notificationCardView = (MaterialCardView) a.l_2.v(inflate, notificationCardViewId);
                                    if (notificationCardView != null) {

                                        return new RtkSupportActivityPermissionBinding((LinearLayout) inflate, backgroundRunningCardView, batteryOptimizationCardView, btnSetBackgroundRunning, btnSetBatteryOptimize, btnSetLocation, btnSetNotification);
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
        // Reached only when a lookup returned null. getResourceName produces a name like
        // "package:id/entry", and it throws NotFoundException for an unknown id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
