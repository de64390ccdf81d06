package debugsettings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.realsil.sdk.core.logger.ZLogger;

import base.BasePreferenceFragment;

import app.debugger.DebuggerPreferences;
import app.debugger.WriteLog;
import app.debugger.XmlResources;

import devassistant.DevAssistantHelper;

import preference.BasePreferenceStore;

/**
 * Log settings screen. It reacts to clicks on the auto-clear and HCI dump switches, and to changes
 * of the debug flag, log level and HCI dump keys.
 */
public final class LogPreferenceFragment extends BasePreferenceFragment {
    @Override
    public final void onCreatePreferences() {
        // Keep these settings in the "rtk_debugger_preference" file.
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            preferenceManager.setSharedPreferencesName("rtk_debugger_preference");
        }
        addPreferencesFromResource(XmlResources.rtk_debugger_pref_log);
        Preference findPreference = findPreference("rtk_debug_log_level");
        // A missing preference is only logged, so setup continues with the next one.
        if (findPreference != null) {
            DebuggerPreferences preferences = DebuggerPreferences.instance;
            findPreference.setEnabled(preferences.isDebugEnabled());
        } else {
            ZLogger.v("not find : rtk_debug_log_level");
        }
        Preference findPreference2 = findPreference("rtk_switch_dump_hci");
        if (findPreference2 != null) {
            // Without the helper app the stored HCI dump flag is ignored and false is passed.
            if (DevAssistantHelper.isDevAssistantInstalled(getContext())) {
                DebuggerPreferences preferences2 = DebuggerPreferences.instance;
                findPreference2.setEnabled(preferences2.isDumpHciEnabled());
                return;
            }
            findPreference2.setEnabled(false);
            return;
        }
        ZLogger.v("not find : rtk_switch_dump_hci");
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        Context context;
        Intent intent;
        if ("rtk_switch_log_auto_clear".equals(preference.getKey())) {
            SwitchPreference switchPreference = (SwitchPreference) findPreference("rtk_switch_log_auto_clear");
            if (!(switchPreference == null || WriteLog.instance == null)) {
                if (switchPreference.isChecked()) {
                    // When the switch is on, logs are auto-cleared every 7 days; when it is off,
                    // -1 is stored.
                    WriteLog.instance.retentionDays = 7;
                } else {
                    WriteLog.instance.retentionDays = -1;
                }
            }
        } else if ("rtk_switch_dump_hci".equals(preference.getKey())) {
            SwitchPreference switchPreference2 = (SwitchPreference) findPreference("rtk_switch_dump_hci");
            if (!(switchPreference2 == null || WriteLog.instance == null)) {
                if (switchPreference2.isChecked()) {
                    // Turning the dump on without the helper app shows a toast, opens a download
                    // page and returns false without calling super.
                    if (!DevAssistantHelper.isDevAssistantInstalled(getContext())) {
                        String string = "You need to install DevAssistant App first";
                        showToast(string);
                        try {
                            Uri parse = Uri.parse("https://www.pgyer.com/devassistant_a");
                            intent = new Intent("android.intent.action.VIEW", parse);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    } else if (DevAssistantHelper.isHciDumpServiceRunning(getContext())) {
                        ZLogger.v("com.realsil.devassistant.hcidump.HciDumpService is alredy running");
                    } else {
                        ZLogger.d("start DumpHci Service");
                        try {
                            intent = new Intent();
                            intent.setComponent(new ComponentName("com.realsil.devassistant", "com.realsil.devassistant.hcidump.HciDumpService"));
                            if (getContext() != null) {
                                context = requireContext();
                                // Service starts from the background are restricted on API 26 and
                                // later, so those versions take a separate path from startService.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    ContextCompat.startForegroundService(context, intent);
                                } else {
                                    context.startService(intent);
                                }
                            } else {
                                ZLogger.v("invalid context");
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int logLevel;
        // Turning the debug flag on or off switches ZLogger output globally, and the stored flag
        // is also passed to the log-level and auto-clear preferences.
        if ("rtk_switch_debug".equals(str)) {
            DebuggerPreferences preferences = DebuggerPreferences.instance;
            boolean isDebugEnabled = preferences.isDebugEnabled();
            ZLogger.LOG_ENABLED = isDebugEnabled;
            Preference findPreference = findPreference("rtk_debug_log_level");
            if (findPreference != null) {
                findPreference.setEnabled(isDebugEnabled);
            } else {
                ZLogger.v("not find : rtk_debug_log_level");
            }
            Preference findPreference2 = findPreference("rtk_switch_log_auto_clear");
            if (findPreference2 != null) {
                DebuggerPreferences preferences2 = DebuggerPreferences.instance;
                findPreference2.setEnabled(preferences2.isDebugEnabled());
                return;
            }
            ZLogger.v("not find : rtk_switch_log_auto_clear");
        } else if ("rtk_debug_log_level".equals(str)) {
            BasePreferenceStore store = DebuggerPreferences.instance;
            String string = store.getString("rtk_debug_log_level");
            // An empty or missing level falls back to "1". It is committed synchronously so later
            // reads get the same value.
            if (TextUtils.isEmpty(string)) {
                string = String.valueOf(1);
                SharedPreferences.Editor editor = store.edit();
                editor.putString("rtk_debug_log_level", string);
                editor.commit();
            }
            // For example, a stored "3" sets the global log level to 3.
            logLevel = Integer.parseInt(string);
            ZLogger.GLOBAL_LOG_LEVEL = logLevel;
        } else if ("rtk_switch_dump_hci".equals(str)) {
            if (findPreference("rtk_switch_dump_hci") != null) {
                DebuggerPreferences.instance.isDumpHciEnabled();
            } else {
                ZLogger.v("not find : rtk_debug_log_level");
            }
        }
    }
}
