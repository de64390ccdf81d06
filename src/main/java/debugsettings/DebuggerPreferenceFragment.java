/*
 * Shows the development debugger settings screen, stored in the same "rtk_debugger_preference"
 * file that the log settings screen uses, and adds nothing of its own to clicks or preference
 * changes beyond the base fragment.
 */
package debugsettings;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import base.BasePreferenceFragment;

import app.debugger.XmlResources;

public final class DebuggerPreferenceFragment extends BasePreferenceFragment {
    @Override
    public final void onCreatePreferences() {
        // Keep these settings in the "rtk_debugger_preference" file.
        PreferenceManager preferenceManager = getPreferenceManager();
        // The file name has to be set before addPreferencesFromResource, because the inflated
        // preferences read and write through the manager's shared preferences.
        if (preferenceManager != null) {
            preferenceManager.setSharedPreferencesName("rtk_debugger_preference");
        }
        addPreferencesFromResource(XmlResources.rtk_debugger_pref_development);
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Changes to this file need no reaction on this screen.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
