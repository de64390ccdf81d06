/*
 * Holds the permission screen's views: the root coordinator layout, four buttons, a floating
 * action button and a toolbar. They are passed in once through the public constructor and kept in
 * final fields, and getRoot returns the root for the screen to show.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of activity_permission that the app's permission screen uses; built by its Inflater.
 */
public final class ActivityPermissionBinding implements ViewBinding {

    /**
     * Private, unlike the views, so callers reach it only through getRoot.
     */
    private final CoordinatorLayout rootView;
    public final MaterialButton btnLocationPermission;
    public final MaterialButton btnLocationPermissionSwitch;
    public final MaterialButton buttonAddWhiteList;
    public final MaterialButton buttonBackground;
    public final FloatingActionButton fab;
    public final Toolbar toolbar;

    /**
     * The arguments are stored without checks, so the code that builds this object decides which
     * views, including any nulls, end up in the fields.
     */
    public ActivityPermissionBinding(CoordinatorLayout rootView, MaterialButton btnLocationPermission,
            MaterialButton btnLocationPermissionSwitch, MaterialButton buttonAddWhiteList,
            MaterialButton buttonBackground, FloatingActionButton fab, Toolbar toolbar) {
        this.rootView = rootView;
        this.btnLocationPermission = btnLocationPermission;
        this.btnLocationPermissionSwitch = btnLocationPermissionSwitch;
        this.buttonAddWhiteList = buttonAddWhiteList;
        this.buttonBackground = buttonBackground;
        this.fab = fab;
        this.toolbar = toolbar;
    }

    /**
     * The annotation promises a non-null root, but the constructor does not enforce it, so the
     * builder must pass a real layout.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
