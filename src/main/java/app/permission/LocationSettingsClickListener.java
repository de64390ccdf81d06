/*
 * Click handler whose kind, fixed at construction, picks the action. Kind 0 opens the
 * brand-specific auto-start settings through PermissionIntents, and every other kind opens the
 * system location source settings screen.
 */
package app.permission;

import android.content.Intent;
import android.view.View;

import com.realsil.sdk.support.base.BaseViewBindingActivity;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewBindingActivity activity;

    public LocationSettingsClickListener(BaseViewBindingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PermissionIntents.openAutoStartSettings(activity);
                break;
            // Any kind other than 0 ends up here, including negative values.
            default:
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                activity.startActivity(intent);
        }
    }
}
