package debugsettings;

import android.widget.CompoundButton;

import com.tordalia.sdk.support.debugger.settings.DeveloperOptionsDashboardActivity;

import base.SdkSingleton;

import app.debugger.DebuggerPreferences;

/**
 * Copies the developer-options switch state into two separate preference stores.
 */
public final class DeveloperOptionsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int initialTab = DeveloperOptionsDashboardActivity.INITIAL_TAB;
        // Only user presses are saved; calling setChecked from code also fires this listener but
        // writes nothing.
        if (compoundButton.isPressed()) {
            SdkSingleton.preferences.putBoolean("developer_options_enabled", isChecked);
            DebuggerPreferences.instance.putBoolean("rtk_switch_developer_options", isChecked);
        }
    }
}
