package app.permission;

import android.content.Intent;
import android.view.View;

import com.realsil.sdk.support.base.BaseViewBindingActivity;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewBindingActivity activity;

    public LocationSettingsClickListener(BaseViewBindingActivity activity, int _kind) {
        kind = _kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseViewBindingActivity act_ = activity;
        // kind 0 opens vendor auto-start settings. Any other value opens location settings, and a
        // failure of that startActivity is not caught here.
        switch (kind) {
            case 0:
                PermissionIntents.openAutoStartSettings(act_);
                break;
            default:
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                act_.startActivity(intent);
        }
    }
}
