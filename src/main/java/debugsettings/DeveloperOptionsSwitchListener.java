/*
 * Copies a switch's new state into two stores, the SDK's developer options flag and the debugger's
 * developer options flag, but only when the user changes it.
 */
package debugsettings;

import android.widget.CompoundButton;

import app.debugger.DebuggerPreferences;
import app.preferences.SdkSingleton;

public final class DeveloperOptionsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isPressed filters out setChecked calls made while the button is not pressed, such as
        // restoring the state, so those calls do not rewrite both stores.
        if (compoundButton.isPressed()) {
            SdkSingleton.instance.putBoolean("developer_options_enabled", isChecked);
            DebuggerPreferences.instance.putBoolean("rtk_switch_developer_options", isChecked);
        }
    }
}
