package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.support.FilterPrefIds;

/**
 * The classic scanner's filter settings, stored in the default preferences file that
 * common.ScannerSettings reads.
 */
public final class ScannerFilterPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(FilterPrefIds.rtk_support_pref_bt_scanner_filter, rootKey);
    }
}
