/*
 * Tests BaseActivity's permission and Bluetooth-enable flows on Screen, a subclass that counts
 * onPermissionsGranted calls. Each test builds a screen after SdkInitializer.init, calls
 * requestMissingPermissions or requestBluetoothEnable, and feeds results back through Robolectric
 * shadows. Outcomes are read from the requested permissions, the "permissions_all_granted"
 * preference, the refusal dialog, started intents, toasts and whether the screen finishes.
 */
package com.realsil.sdk.support.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.preferences.SdkSingleton;
import app.support.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        /**
         * Incremented after the base handling, so it counts completed grants.
         */
        int granted;

        @Override
        public void onPermissionsGranted() {
            super.onPermissionsGranted();
            granted++;
        }
    }

    private Application app;
    private Screen screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app);
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndNoneMissingGrantsAtOnce() {
        // Coarse location is already granted, so only the other three are asked for, in this
        // order. No grant is reported yet.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.requestMissingPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(0, screen.granted);

        // With everything granted, the next call grants at once without a request and stores the
        // preference as true.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        screen.requestMissingPermissions();
        assertEquals(1, screen.granted);
        assertTrue(SdkSingleton.instance.getBoolean("permissions_all_granted", false));
    }

    @Test
    public void aRefusalShowsTheDialogThatOpensSettingsOrFinishes() {
        refuse();
        // The positive button opens this package's app details settings and leaves the screen
        // open.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(screen.isFinishing());

        // A fresh screen gets a fresh refusal dialog for the negative button.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        refuse();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bluetoothEnableResultToastsAndARefusalFinishes() {
        screen.requestBluetoothEnable();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // An OK result toasts and keeps the screen. A canceled result, below, toasts and finishes
        // it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("Bluetooth is on", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.requestBluetoothEnable();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth was not turned on", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private void refuse() {
        screen.requestMissingPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A new int array holds zeros, which is PERMISSION_GRANTED, so only the first permission
        // is refused; one refusal is enough for the dialog.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The default here is true, so reading false proves the flag was written as false.
        assertFalse(SdkSingleton.instance.getBoolean("permissions_all_granted", true));
        return dialog;
    }
}
