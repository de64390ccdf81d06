/*
 * Robolectric tests for the app's start and its main screen. They run under AppTestRunner, so each
 * test begins with a new application whose singletons were reset after the test before. Tests set
 * the consent and first-start flags in SdkSingleton before launch, because those flags decide
 * whether MainActivity shows the privacy dialog and asks for permissions. Each test then launches
 * MainActivity from its launcher intent and drains the main looper so posted updates land. It
 * checks the screen's binding, started intents, dialogs, toasts, the device_select.db database or
 * the log directory. Connection changes go through the shared BeeProManager instance, which the
 * screen follows while it is alive.
 */
package com.realsil.bbpro.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.audioconnect.tts.TtsModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.ConnectionParameters;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.ui.LocalAssetHtmlActivity;
import com.tordalia.sdk.support.debugger.LocalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.debugger.DebuggerPreferences;
import app.debugger.WriteLog;
import app.preferences.SdkSingleton;
import app.settings.AppSettings;
import app.support.CrashHandler;
import app.tts.BaiduTtsEngine;
import audio.keepalive.BumblebeeConnectionManager;
import common.ScannerSettings;
import device.DeviceSelectManager;
import privacy.PrivacyDialogFragment;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * The application Robolectric created for this test; it is new for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Each call builds a new MainActivity and runs it through create, start and resume, so a
     * second call in one test behaves as a later start of the app.
     */
    private ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Runs the tasks posted to the main looper; connection results and dialog updates reach the
     * screen only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * It must run before launch, since the screen reads these flags as it starts;
     * SdkSingleton.instance already exists because application start created it.
     */
    private static void acceptPrivacy() {
        SdkSingleton.instance.putBoolean("privacy_popup_enabled", false);
        SdkSingleton.instance.putBoolean("privacy_agreement_accepted", true);
    }

    /**
     * No activity is launched here: everything checked is set up by the application's own start.
     */
    @Test
    public void appStartSetsUpLoggingStoresKeepAliveAndTheTtsClient() {
        assertEquals("Tts", ZLogger.TAG);
        assertEquals(3, ZLogger.GLOBAL_LOG_LEVEL);
        assertNotNull(SdkSingleton.instance);
        assertNotNull(ScannerSettings.instance);
        assertNotNull(DeviceSelectManager.instance);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The handler is called directly instead of throwing, and it must log the exception's text
        // under the "Tts" tag.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("lost"));
        assertTrue(ShadowLog.getLogsForTag("Tts").stream()
                .anyMatch(log -> log.msg.equals("UncaughtException: java.lang.IllegalStateException: lost")));
        // The keep-alive config's pending intent must lead back to MainActivity.
        Intent keepAliveIntent = shadowOf(BumblebeeConnectionManager.instance.getConfig().pendingIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), keepAliveIntent.getComponent().getClassName());
        TtsModelClient client = TtsModelClient.getInstance();
        assertTrue(client.engine instanceof BaiduTtsEngine);
        // App start has already handed the manager this client, so adding it again is expected to
        // return false.
        assertFalse(BeeProManager.getInstance(app).addModelClient(client));
    }

    @Test
    public void showsVersionAndFollowsTheConnectionState() {
        acceptPrivacy();
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals("1.3.6-74", activity.binding.itemVersion.getSubText());
        // On resume the select manager knows the earbuds and this screen isn't connected: it connects.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Once the posted connect completes, the state reads "connected" in green, the connect row
        // is hidden and the progress dialog is dismissed.
        idle();
        assertEquals("connected", activity.binding.tvState.getText().toString());
        assertEquals(app.getColor(R.color.material_green_500), activity.binding.tvState.getCurrentTextColor());
        assertEquals(View.GONE, activity.binding.itemConnect.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Connected: the connect row opens the device info screen.
        activity.binding.itemConnect.performClick();
        assertEquals(LocalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A disconnect from the manager reaches the screen only after idle, turning the state red
        // and showing the connect row again.
        BeeProManager.getInstance(app).disconnect();
        idle();
        assertEquals("disconnected", activity.binding.tvState.getText().toString());
        assertEquals(app.getColor(R.color.material_red_500), activity.binding.tvState.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.binding.itemConnect.getVisibility());

        // A closed screen no longer follows the link.
        controller.pause().stop().destroy();
        // After destroy, a new connect must not change the text, which shows the screen stopped
        // listening to the manager.
        BeeProManager manager = BeeProManager.getInstance(app);
        manager.startConnect(new ConnectionParameters.Builder(manager.getConnectedDevice()).build());
        idle();
        assertEquals("disconnected", activity.binding.tvState.getText().toString());
    }

    @Test
    public void aFailedConnectStartTakesTheDialogDownAndToasts() {
        acceptPrivacy();
        BeeProManager manager = BeeProManager.getInstance(app);
        // A connect already under way makes the screen's own start fail (busy).
        manager.startConnect(new ConnectionParameters.Builder(manager.getConnectedDevice()).build());
        launch();
        // The asserts run without idle, so the busy start has already failed during launch,
        // dismissing the dialog and showing the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("connect failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingADeviceStoresItAsTheOnlySelectedOneAndDropsTheLink() {
        acceptPrivacy();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(first).setName("Left");
        shadowOf(second).setName("Right");
        // Two bonded devices with distinct addresses give the picker two rows to choose from.
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(Arrays.asList(first, second)));
        MainActivity activity = launch().get();
        idle();
        // Dropping the link makes the connect row open the device picker instead of the device
        // info screen.
        BeeProManager.getInstance(app).disconnect();
        idle();

        // Row 0 is picked and then row 1; each pick must show that device's address as the state
        // and close the dialog.
        for (int i = 0; i < 2; i++) {
            activity.binding.itemConnect.performClick();
            DeviceSimpleScaleDialog dialog = (DeviceSimpleScaleDialog) ShadowDialog.getLatestDialog();
            // The idle lets the dialog's list attach and lay out, so a view holder exists at
            // position i.
            idle();
            RecyclerView list = dialog.findViewById(R.id.recyclerView);
            assertTrue(list.isAttachedToWindow());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            String address = ((TextView) row.itemView.findViewById(R.id.tvAddress)).getText().toString();
            row.itemView.performClick();
            assertEquals(address, activity.binding.tvState.getText().toString());
            assertFalse(dialog.isShowing());
        }
        // After two picks the table must hold exactly one selected row, and it must be the last
        // one picked.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("device_select.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT address FROM devices WHERE selected = 1", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(activity.binding.tvState.getText().toString(), cursor.getString(0));
        }
        db.close();
        // A connection state of 0 shows that picking a device dropped the link.
        assertEquals(0, BeeProManager.getInstance(app).getConnState());
    }

    @Test
    public void rowsAndLinksOpenTheirScreens() {
        acceptPrivacy();
        MainActivity activity = launch().get();
        // getNextStartedActivity removes each intent as it returns it, so each click is checked
        // against its own started screen.
        activity.binding.itemPermission.performClick();
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.tvPrivacyPolicy.performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalAssetHtmlActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("file:///android_asset/html/privacy.html", policy.getStringExtra("url"));
        activity.binding.tvUserAgreement.performClick();
        assertEquals("file:///android_asset/html/useragreement.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void firstStartAsksForConsentThenPermissions() {
        // Without acceptPrivacy the fresh defaults make this a first start, so the privacy dialog
        // is shown.
        MainActivity activity = launch().get();
        idle();
        PrivacyDialogFragment privacy = (PrivacyDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PrivacyDialogFragment");
        assertEquals("file:///android_asset/html/useragreement_privacy.html",
                shadowOf(privacy.webView).getLastLoadedUrl());
        // Nothing is asked for until the user agrees.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        privacy.submitButton.performClick();
        assertTrue(SdkSingleton.instance.getBoolean("privacy_agreement_accepted", false));
        assertFalse(SdkSingleton.instance.getBoolean("privacy_popup_enabled", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));

        // The user refuses: nothing counts as granted and no log capture starts.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertFalse(SdkSingleton.instance.getBoolean("permissions_all_granted", false));
        // An empty log path means log capture was never started.
        assertEquals("", WriteLog.instance.logFilePath);

        // Once accepted with the popup off, the next start shows no dialog and first_start is cleared.
        MainActivity again = launch().get();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment"));
        assertFalse(SdkSingleton.instance.isFirstStart());
    }

    @Test
    public void decliningConsentClosesTheScreen() {
        MainActivity activity = launch().get();
        idle();
        PrivacyDialogFragment privacy = (PrivacyDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PrivacyDialogFragment");
        privacy.cancelButton.performClick();
        assertFalse(SdkSingleton.instance.getBoolean("privacy_agreement_accepted", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsSetUpLoggingAndClearOldLogFiles() throws Exception {
        // A later start: the permissions were granted before, onCreate goes on without asking.
        acceptPrivacy();
        // With first_start false and every permission granted beforehand, onCreate goes on to set
        // up logging without asking.
        SdkSingleton.instance.putBoolean("first_start", false);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        // Auto-clear is turned on, so the log directory is pruned when logging is set up.
        DebuggerPreferences.instance.putBoolean("rtk_switch_log_auto_clear", true);
        File logDir = new File(WriteLog.instance.logDir);
        logDir.mkdirs();
        // Today's date, in the same yyyy-MM-dd prefix the log file names use.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Expected outcomes: the 2001 .logcat and .cfa files are deleted as older than the
        // retention period, and the undated .logcat is deleted too. The file dated today is kept,
        // and so is the .txt file despite its old date prefix.
        File old = new File(logDir, "2001-01-01_10-00-00.logcat");
        File oldCfa = new File(logDir, "2001-01-01_10-00-00.cfa");
        File unparsable = new File(logDir, "not-a-date.logcat");
        File recent = new File(logDir, today + "_08-00-00.logcat");
        File other = new File(logDir, "2001-01-01_notes.txt");
        for (File file : Arrays.asList(old, oldCfa, unparsable, recent, other)) {
            assertTrue(file.createNewFile());
        }

        launch();
        assertNotNull(AppSettings.instance);
        // The default retention is 7 days.
        assertEquals(7, WriteLog.instance.retentionDays);
        // The new log file is created in the log directory, named with today's date and ending in
        // .logcat.
        assertTrue(WriteLog.instance.logFilePath.startsWith(WriteLog.instance.logDir + today));
        assertTrue(WriteLog.instance.logFilePath.endsWith(".logcat"));
        assertFalse(old.exists());
        assertFalse(oldCfa.exists());
        assertFalse(unparsable.exists());
        assertTrue(recent.exists());
        assertTrue(other.exists());
    }
}
