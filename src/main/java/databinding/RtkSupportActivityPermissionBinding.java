/*
 * Typed holder for the permission screen's two cards and four buttons. The caller finds the views
 * and passes them to the constructor. getRoot returns the root already narrowed to LinearLayout,
 * so callers need no cast.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of rtk_support_activity_permission that the support permission screen uses; built by its
 * ActivityBindingInflater.
 */
public final class RtkSupportActivityPermissionBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final MaterialCardView backgroundRunningCardView;
    public final MaterialCardView batteryOptimizationCardView;
    public final MaterialButton btnSetBackgroundRunning;
    public final MaterialButton btnSetBatteryOptimize;
    public final MaterialButton btnSetLocation;
    public final MaterialButton btnSetNotification;

    /**
     * The cards share one type and the buttons share another, so they are matched only by
     * position. A call site that swaps two of them compiles but wires the wrong view to the wrong
     * field.
     */
    public RtkSupportActivityPermissionBinding(LinearLayout rootView, MaterialCardView backgroundRunningCardView,
            MaterialCardView batteryOptimizationCardView, MaterialButton btnSetBackgroundRunning,
            MaterialButton btnSetBatteryOptimize, MaterialButton btnSetLocation, MaterialButton btnSetNotification) {
        this.rootView = rootView;
        this.backgroundRunningCardView = backgroundRunningCardView;
        this.batteryOptimizationCardView = batteryOptimizationCardView;
        this.btnSetBackgroundRunning = btnSetBackgroundRunning;
        this.btnSetBatteryOptimize = btnSetBatteryOptimize;
        this.btnSetLocation = btnSetLocation;
        this.btnSetNotification = btnSetNotification;
    }

    /**
     * The narrowed LinearLayout return type still meets the View contract of ViewBinding.getRoot.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
