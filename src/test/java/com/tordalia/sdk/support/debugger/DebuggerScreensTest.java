/*
 * Drives the debugger screens end to end under Robolectric against shared static singletons. setUp
 * runs in order: it clears the SDK preference singleton, initializes the SDK, creates the debugger
 * preferences and starts the file logger. tearDown drops those instances and restores the logger's
 * global enable flag and level, which the log-page test changes. The tests cover the seeded
 * debugger defaults, the settings info list and its two buttons' intents, the dashboard's tabs and
 * how only a pressed switch is stored, the log page's switches acting on the logger, and the local
 * info page's HTML tables chosen by intent action.
 */
package com.tordalia.sdk.support.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;

import com.realsil.sdk.core.logger.ZLogger;
import com.tordalia.sdk.support.debugger.settings.DeveloperOptionsDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.debugger.DebuggerPreferences;
import app.debugger.WriteLog;
import app.preferences.SdkSingleton;
import app.support.SdkInitializer;
import databinding.DevelopmentSettingsBinding;
import debugsettings.LogPreferenceFragment;

@RunWith(AppTestRunner.class)
public class DebuggerScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Nulling the singleton before init means each test gets a freshly built instance rather
        // than one left over from an earlier test.
        SdkSingleton.instance = null;
        SdkInitializer.init(app);
        // As MainActivity's onPermissionsGranted does before any debugger screen opens.
        DebuggerPreferences.instance = new DebuggerPreferences(app);
        // The file logger is started with a tag here; the log-page test later reads its retention
        // setting through the same static instance.
        WriteLog.init(app, "Tts");
    }

    @After
    public void tearDown() {
        DebuggerPreferences.instance = null;
        WriteLog.instance = null;
        // These logger fields are statics that outlive a single test. Restoring logging on and the
        // verbose level keeps later tests from inheriting the log-page test's changes.
        ZLogger.LOG_ENABLED = true;
        ZLogger.GLOBAL_LOG_LEVEL = Log.VERBOSE;
    }

    @Test
    public void preferencesSeedTheirDefaults() {
        // Each default is read with the opposite fallback, so a missing key fails the check
        // instead of passing by accident.
        SharedPreferences prefs = app.getSharedPreferences("rtk_debugger_preference", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("rtk_switch_developer_options", true));
        assertTrue(prefs.getBoolean("rtk_switch_debug", false));
        assertTrue(prefs.getBoolean("rtk_switch_dump_hci", false));
        assertEquals("1", prefs.getString("rtk_debug_log_level", null));
    }

    @Test
    public void settingsScreenListsFiveRowsAndOpensSettings() {
        // setup drives create, start and resume before the binding is read. The list has five
        // rows; rows 1 and 3 carry the SDK level and the storage permission name.
        DebuggerSettingsActivity activity = Robolectric.buildActivity(DebuggerSettingsActivity.class).setup().get();
        ListAdapter rows = activity.getBinding().infoList.getAdapter();
        assertEquals(5, rows.getCount());
        assertEquals("SDK version: 35", rows.getItem(1));
        assertEquals("Storage permission: android:manage_external_storage", rows.getItem(3));

        // The open-settings button starts the app-details screen for the app's own package URI.
        // The request button then starts the all-files-access screen.
        activity.getBinding().openSettingsButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.realsil.bbpro.tts", settings.getDataString());

        activity.getBinding().requestPermissionButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dashboardStoresThePressedSwitchAndShowsThreeTabs() {
        ActivityController<DeveloperOptionsDashboardActivity> controller =
                Robolectric.buildActivity(DeveloperOptionsDashboardActivity.class).setup();
        DeveloperOptionsDashboardActivity activity = controller.get();
        DevelopmentSettingsBinding binding = activity.getBinding();
        // The developer card starts hidden because the developer-options flag defaults to false,
        // as the first test shows.
        assertEquals(View.GONE, binding.developerOptionsCardView.getVisibility());
        assertEquals(3, binding.mTabLayout.getTabCount());
        assertEquals("System settings", binding.mTabLayout.getTabAt(0).getText().toString());
        assertEquals("Bluetooth settings", binding.mTabLayout.getTabAt(1).getText().toString());
        assertEquals("Log", binding.mTabLayout.getTabAt(2).getText().toString());
        assertEquals(3, binding.mViewPager.getAdapter().getItemCount());

        // Set from code: nothing stored.
        binding.switchDeveloperOptions.setChecked(true);
        assertFalse(SdkSingleton.instance.getBoolean("developer_options_enabled", false));
        binding.switchDeveloperOptions.setChecked(false);
        // A check change counts as the user's, and is written both to the SDK singleton and to the
        // debugger preferences, only while the switch is pressed. The code-set changes above leave
        // the stored value false.
        binding.switchDeveloperOptions.setPressed(true);
        binding.switchDeveloperOptions.setChecked(true);
        assertTrue(SdkSingleton.instance.getBoolean("developer_options_enabled", false));
        assertTrue(DebuggerPreferences.instance.getBoolean("rtk_switch_developer_options", false));

        // A second dashboard built afterwards reads the stored flag, so its card is visible and
        // its switch is already checked.
        DevelopmentSettingsBinding reopened = Robolectric.buildActivity(DeveloperOptionsDashboardActivity.class)
                .setup().get().getBinding();
        assertEquals(View.VISIBLE, reopened.developerOptionsCardView.getVisibility());
        assertTrue(reopened.switchDeveloperOptions.isChecked());
        // Back: the tabs' lists leave the window as the screen closes.
        ShadowLooper.idleMainLooper();
        // The looper is idled first so pending work runs, then the first dashboard goes through
        // pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void logPageSwitchesLoggingLevelRetentionAndHciDump() {
        // The dashboard opens with developer options stored as on, the state the previous test
        // reached by pressing the switch.
        DebuggerPreferences.instance.putBoolean("rtk_switch_developer_options", true);
        ActivityController<DeveloperOptionsDashboardActivity> controller =
                Robolectric.buildActivity(DeveloperOptionsDashboardActivity.class).setup();
        DeveloperOptionsDashboardActivity activity = controller.get();
        // Index 2 is the Log tab, selected without animation. Idling the looper lets the pager
        // attach its fragment before the fragment manager is searched, where the last matching
        // fragment wins.
        activity.getBinding().mViewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        LogPreferenceFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LogPreferenceFragment) {
                page = (LogPreferenceFragment) fragment;
            }
        }
        assertNotNull(page);

        SwitchPreference debug = page.findPreference("rtk_switch_debug");
        // The debug switch defaults to on, so the first click turns global logging off and
        // disables the level and auto-clear rows. The second click turns logging back on and
        // re-enables auto clear.
        debug.performClick();
        assertFalse(ZLogger.LOG_ENABLED);
        assertFalse(page.findPreference("rtk_debug_log_level").isEnabled());
        assertFalse(page.findPreference("rtk_switch_log_auto_clear").isEnabled());
        debug.performClick();
        assertTrue(ZLogger.LOG_ENABLED);
        assertTrue(page.findPreference("rtk_switch_log_auto_clear").isEnabled());

        ((ListPreference) page.findPreference("rtk_debug_log_level")).setValue("4");
        assertEquals(4, ZLogger.GLOBAL_LOG_LEVEL);
        // An empty level falls back to "1", written back.
        DebuggerPreferences.instance.edit().putString("rtk_debug_log_level", "").commit();
        assertEquals(1, ZLogger.GLOBAL_LOG_LEVEL);
        assertEquals("1", DebuggerPreferences.instance.getString("rtk_debug_log_level"));

        SwitchPreference autoClear = page.findPreference("rtk_switch_log_auto_clear");
        // Turning auto clear on sets log retention to 7 days, and turning it off sets retention
        // back to -1.
        autoClear.performClick();
        assertEquals(7, WriteLog.instance.retentionDays);
        autoClear.performClick();
        assertEquals(-1, WriteLog.instance.retentionDays);

        // Without the helper app the switch is disabled; a click on it toasts and opens its download page.
        SwitchPreference hci = page.findPreference("rtk_switch_dump_hci");
        assertFalse(hci.isEnabled());
        // With the helper app absent the click returns false after showing the toast. It also
        // starts a view intent for the download page from the application context.
        assertFalse(page.onPreferenceTreeClick(hci));
        assertEquals("You need to install DevAssistant App first", ShadowToast.getTextOfLatestToast());
        assertEquals("https://www.pgyer.com/devassistant_a", shadowOf(app).getNextStartedActivity().getDataString());

        // With the helper app, the click starts its dump service.
        PackageInfo helper = new PackageInfo();
        helper.packageName = "com.realsil.devassistant";
        shadowOf(app.getPackageManager()).installPackage(helper);
        shadowOf(app).clearStartedServices();
        page.onPreferenceTreeClick(hci);
        assertEquals("com.realsil.devassistant.hcidump.HciDumpService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void localActivityShowsDeviceOrIcInfoByAction() {
        // With no action the activity shows the device info fragment, which loads its rows into
        // the web view as an HTML table with an empty middle cell per row.
        LocalActivity byDefault = Robolectric.buildActivity(LocalActivity.class).setup().get();
        assertNotNull(byDefault.getSupportFragmentManager().findFragmentByTag("DeviceInfoFragment"));
        String page = shadowOf((WebView) byDefault.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(page.contains("<tr><td>Bluetooth Low Energy supported</td><td></td><td>"));
        assertTrue(page.contains("Dimensions(px)"));

        // The explicit device-info action picks the same fragment, while the IC action picks the
        // IC fragment and its chip table.
        Intent device = new Intent("rtk.action.local.DEVICE_INFO").setClass(app, LocalActivity.class);
        assertNotNull(Robolectric.buildActivity(LocalActivity.class, device).setup().get()
                .getSupportFragmentManager().findFragmentByTag("DeviceInfoFragment"));

        Intent ic = new Intent("rtk.action.local.IC_INFO").setClass(app, LocalActivity.class);
        LocalActivity icPage = Robolectric.buildActivity(LocalActivity.class, ic).setup().get();
        assertNotNull(icPage.getSupportFragmentManager().findFragmentByTag("IcInfoFragment"));
        assertTrue(shadowOf((WebView) icPage.findViewById(R.id.webview)).getLastLoadData().data
                .contains("<tr><td>BBPro</td><td></td><td>RTL8763B</td></tr>"));

        // Without Bluetooth hardware there is no adapter: its rows read NO.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        String bare = shadowOf((WebView) Robolectric.buildActivity(LocalActivity.class).setup().get()
                .findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(bare.contains("<tr><td>Multiple advertisement supported</td><td></td><td><font color='red'>NO"));
    }
}
