/*
 * Builds the log settings screen and keeps it in step with the debugger preference store. On
 * creation it inflates the log XML into the "rtk_debugger_preference" file. It enables the log
 * level item only while debugging is on, and the HCI dump switch only when DevAssistant is
 * installed. Clicking the auto-clear switch sets log retention on the WriteLog singleton. Turning
 * HCI dump on starts the DevAssistant dump service or opens a download page. Preference changes
 * push the debug flag and log level into ZLogger's global fields.
 */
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

public final class LogPreferenceFragment extends BasePreferenceFragment {
    @Override
    public final void onCreatePreferences() {
        // Keep these settings in the "rtk_debugger_preference" file.
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            preferenceManager.setSharedPreferencesName("rtk_debugger_preference");
        }
        addPreferencesFromResource(XmlResources.rtk_debugger_pref_log);
        Preference logLevelPreference = findPreference("rtk_debug_log_level");
        // findPreference returns null when the XML has no item with this key; that case is only
        // logged.
        if (logLevelPreference != null) {
            logLevelPreference.setEnabled(DebuggerPreferences.instance.isDebugEnabled());
        } else {
            ZLogger.v("not find : rtk_debug_log_level");
        }
        Preference dumpHciPreference = findPreference("rtk_switch_dump_hci");
        if (dumpHciPreference != null) {
            // Without DevAssistant the switch is always disabled; with it, the enabled state
            // follows the stored HCI dump flag.
            if (DevAssistantHelper.isDevAssistantInstalled(getContext())) {
                dumpHciPreference.setEnabled(DebuggerPreferences.instance.isDumpHciEnabled());
                return;
            }
            dumpHciPreference.setEnabled(false);
            return;
        }
        ZLogger.v("not find : rtk_switch_dump_hci");
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        Context context;
        Intent intent;
        if ("rtk_switch_log_auto_clear".equals(preference.getKey())) {
            SwitchPreference autoClearSwitch = findPreference("rtk_switch_log_auto_clear");
            // Both the switch and the WriteLog singleton must exist; otherwise this click changes
            // nothing here but still reaches the base handler.
            if (!(autoClearSwitch == null || WriteLog.instance == null)) {
                // The switch has already toggled when this callback runs, so isChecked is the new
                // state: checked keeps logs for 7 days, unchecked stores -1.
                if (autoClearSwitch.isChecked()) {
                    WriteLog.instance.retentionDays = 7;
                } else {
                    WriteLog.instance.retentionDays = -1;
                }
            }
        } else if ("rtk_switch_dump_hci".equals(preference.getKey())) {
            SwitchPreference dumpHciSwitch = findPreference("rtk_switch_dump_hci");
            if (!(dumpHciSwitch == null || WriteLog.instance == null)) {
                // Only switching on does anything; switching off leaves the service and storage
                // untouched here.
                if (dumpHciSwitch.isChecked()) {
                    if (!DevAssistantHelper.isDevAssistantInstalled(getContext())) {
                        showToast("You need to install DevAssistant App first");
                        try {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pgyer.com/devassistant_a"));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning here skips the base handler for this click.
                        return false;
                    } else if (DevAssistantHelper.isHciDumpServiceRunning(getContext())) {
                        ZLogger.v("com.realsil.devassistant.hcidump.HciDumpService is alredy running");
                    } else {
                        ZLogger.d("start DumpHci Service");
                        try {
                            intent = new Intent();
                            // An explicit component targets the dump service inside the
                            // DevAssistant package.
                            intent.setComponent(new ComponentName(DevAssistantHelper.PACKAGE_NAME, DevAssistantHelper.HCI_DUMP_SERVICE));
                            if (getContext() != null) {
                                context = requireContext();
                                // From Android O a background app must use startForegroundService,
                                // and the started service must then call startForeground promptly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ContextCompat.startForegroundService(context, intent);
                                } else {
                                    context.startService(intent);
                                }
                            } else {
                                ZLogger.v("invalid context");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to the debug switch also sets ZLogger.LOG_ENABLED and enables or disables the
        // level and auto-clear items to match.
        if ("rtk_switch_debug".equals(key)) {
            boolean isDebugEnabled = DebuggerPreferences.instance.isDebugEnabled();
            ZLogger.LOG_ENABLED = isDebugEnabled;
            Preference logLevelPreference = findPreference("rtk_debug_log_level");
            if (logLevelPreference != null) {
                logLevelPreference.setEnabled(isDebugEnabled);
            } else {
                ZLogger.v("not find : rtk_debug_log_level");
            }
            Preference autoClearPreference = findPreference("rtk_switch_log_auto_clear");
            if (autoClearPreference != null) {
                autoClearPreference.setEnabled(DebuggerPreferences.instance.isDebugEnabled());
                return;
            }
            ZLogger.v("not find : rtk_switch_log_auto_clear");
        } else if ("rtk_debug_log_level".equals(key)) {
            BasePreferenceStore store = DebuggerPreferences.instance;
            String level = store.getString("rtk_debug_log_level");
            // An empty or missing level is replaced by "1" and saved with commit, so storage and
            // ZLogger.GLOBAL_LOG_LEVEL agree; for example, a cleared field ends up stored as "1"
            // with the level set to 1.
            if (TextUtils.isEmpty(level)) {
                level = String.valueOf(1);
                SharedPreferences.Editor editor = store.edit();
                editor.putString("rtk_debug_log_level", level);
                editor.commit();
            }
            // parseInt throws NumberFormatException if the stored string is not a whole number.
            ZLogger.GLOBAL_LOG_LEVEL = Integer.parseInt(level);
        } else if ("rtk_switch_dump_hci".equals(key)) {
            if (findPreference("rtk_switch_dump_hci") != null) {
                DebuggerPreferences.instance.isDumpHciEnabled();
            } else {
                ZLogger.v("not find : rtk_debug_log_level");
            }
        }
    }
}
