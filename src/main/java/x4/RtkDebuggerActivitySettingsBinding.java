/*
 * Typed holder for the debugger settings screen, holding an info list and two buttons that the
 * caller finds and passes to the constructor. getRoot returns the ConstraintLayout root.
 */
package x4;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the layout rtk_debugger_activity_settings.
 */
public final class RtkDebuggerActivitySettingsBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ListView infoList;
    public final MaterialButton openSettingsButton;
    public final MaterialButton requestPermissionButton;

    /**
     * Both buttons are MaterialButtons, so only the order of the arguments tells
     * openSettingsButton apart from requestPermissionButton.
     */
    public RtkDebuggerActivitySettingsBinding(ConstraintLayout rootView, ListView infoList,
                                              MaterialButton openSettingsButton, MaterialButton requestPermissionButton) {
        this.rootView = rootView;
        this.infoList = infoList;
        this.openSettingsButton = openSettingsButton;
        this.requestPermissionButton = requestPermissionButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
