/*
 * Stores the debugger's switches and log level in the preference file rtk_debugger_preference,
 * using the read and write helpers of BasePreferenceStore. The constructor seeds missing defaults
 * (developer options off, log level 1) and logs the current settings. The two getters store true
 * for their key the first time it is read. Because the constructor calls both getters, building an
 * instance persists the developer-options, debug and HCI-dump switches as well as the log level.
 */
package app.debugger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.realsil.sdk.core.logger.ZLogger;

import java.util.Locale;

import preference.BasePreferenceStore;

public final class DebuggerPreferences extends BasePreferenceStore {
    /**
     * key for debug log switch
     */
    static final String KEY_SWITCH_DEBUG = "rtk_switch_debug";
    /**
     * key for dump hci
     */
    static final String KEY_SWITCH_DUMP_HCI = "rtk_switch_dump_hci";
    static final String KEY_DEVELOPER_OPTIONS = "rtk_switch_developer_options";
    static final String KEY_LOG_LEVEL = "rtk_debug_log_level";
    static final String KEY_LOG_AUTO_CLEAR = "rtk_switch_log_auto_clear";
    /**
     * Volatile, so a write made on one thread is visible to readers on other threads. This class
     * never assigns it itself.
     */
    public volatile static DebuggerPreferences instance;

    public DebuggerPreferences(Context context) {
        super(context, "rtk_debugger_preference");

        boolean developerOptionsEnabled;
        // An absent key is written as false, so later reads see an explicit stored value.
        if (!contains(KEY_DEVELOPER_OPTIONS)) {
            putBoolean(KEY_DEVELOPER_OPTIONS, false);
            developerOptionsEnabled = false;
        } else {
            developerOptionsEnabled = getBoolean(KEY_DEVELOPER_OPTIONS, false);
        }
        boolean debugEnabled = isDebugEnabled();

        int logLevel;
        // The level is kept as a string. A missing or empty value is replaced by "1" and committed
        // synchronously. A stored value that is not an integer makes parseInt throw, and
        // construction fails.
        String defaultLevel = getString(KEY_LOG_LEVEL);
        if (TextUtils.isEmpty(defaultLevel)) {
            logLevel = 1;
            defaultLevel = String.valueOf(logLevel);
            SharedPreferences.Editor editor = edit();
            editor.putString(KEY_LOG_LEVEL, defaultLevel);
            editor.commit();
        } else {
            logLevel = Integer.parseInt(defaultLevel);
        }
        ZLogger.v(String.format(Locale.US,
                "isDeveloperOptionsEnabled=%b, isDebugEnabled:%b, debugLevel:%d, isLogAutoClear=%b, isDumpHciEnabled=%b",
                developerOptionsEnabled, debugEnabled, logLevel, getBoolean(KEY_LOG_AUTO_CLEAR, false),
                isDumpHciEnabled()));
        boolean isEnable = getBoolean("switch_background", false);
        ZLogger.v("isBackgroundEnable:" + isEnable);
    }

    /**
     * When the key has never been written, this stores true and returns true, so debug logging
     * defaults to on.
     */
    public final boolean isDebugEnabled() {
        if (!contains(KEY_SWITCH_DEBUG)) {
            putBoolean(KEY_SWITCH_DEBUG, true);
            return true;
        }
        return getBoolean(KEY_SWITCH_DEBUG, true);
    }

    /**
     * @return true for enable
     */
    public final boolean isDumpHciEnabled() {
        // Uses the same first-read seeding as isDebugEnabled, so HCI dumping defaults to on.
        if (!contains(KEY_SWITCH_DUMP_HCI)) {
            putBoolean(KEY_SWITCH_DUMP_HCI, true);
            return true;
        }
        return getBoolean(KEY_SWITCH_DUMP_HCI, true);
    }
}
