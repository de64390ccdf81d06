/*
 * Tests two permission guidance screens: the support library's PermissionActivity, configured by
 * "indicator" and "title" extras, and the app's own PermissionActivity. The tests check which
 * cards show, how location and notification state is shown and refreshed, and which settings
 * intent each button starts. Build.BRAND is overwritten by reflection to reach brand-specific
 * auto-start pages, and restoreBrand puts the captured value back after each test so later tests
 * see the real brand.
 */
package com.realsil.sdk.support.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.realsil.bbpro.tts.R;

import databinding.ActivityPermissionBinding;
import databinding.RtkSupportActivityPermissionBinding;

import org.junit.After;
import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class PermissionScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit creates the instance for each test, before any test changes it.
     */
    private final String brand = Build.BRAND;

    @After
    public void restoreBrand() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    private PermissionActivity supportScreen(int indicator) {
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("indicator", indicator).putExtra("title", "Keep alive");
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    /**
     * The toolbar's navigation button is an ImageButton child, so clicking each one presses back.
     */
    private static void clickBack(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void indicatorBitsChooseTheOptionalCards() {
        // Indicator 3 has both low bits set and shows both optional cards. Indicator 0 shows
        // neither.
        PermissionActivity both = supportScreen(3);
        assertEquals("Keep alive", both.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, both.getBinding().backgroundRunningCardView.getVisibility());
        assertEquals(View.VISIBLE, both.getBinding().batteryOptimizationCardView.getVisibility());

        PermissionActivity neither = supportScreen(0);
        assertEquals(View.GONE, neither.getBinding().backgroundRunningCardView.getVisibility());
        assertEquals(View.GONE, neither.getBinding().batteryOptimizationCardView.getVisibility());
    }

    @Test
    public void locationAndNotificationStateShowOnOrOffAndFollowTheModeBroadcast() {
        // Set before the screen is built, so the screen reads them when it is created.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        RtkSupportActivityPermissionBinding binding = supportScreen(0).getBinding();
        int green = ContextCompat.getColor(app, R.color.material_green_500);
        int red = ContextCompat.getColor(app, R.color.material_red_500);
        assertState("Off", red, binding.btnSetLocation);
        assertState("On", green, binding.btnSetNotification);

        // Changing the setting alone is not enough. The MODE_CHANGED_ACTION broadcast, delivered
        // by idling the looper, makes the screen read the setting again.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        app.sendBroadcast(new Intent(LocationManager.MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertState("On", green, binding.btnSetLocation);

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        app.sendBroadcast(new Intent(LocationManager.MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertState("Off", red, binding.btnSetLocation);
    }

    private static void assertState(String text, int color, TextView button) {
        assertEquals(text, button.getText().toString());
        assertEquals(color, button.getCurrentTextColor());
    }

    @Test
    public void supportButtonsStartTheSettingsTheirKindNames() {
        // With this brand, the background-running button targets a named auto-start component.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        PermissionActivity activity = supportScreen(3);
        ShadowActivity shadow = shadowOf(activity);

        activity.getBinding().btnSetBackgroundRunning.performClick();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadow.getNextStartedActivity().getComponent().getClassName());
        activity.getBinding().btnSetLocation.performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadow.getNextStartedActivity().getAction());
        activity.getBinding().btnSetNotification.performClick();
        Intent notification = shadow.getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notification.getAction());
        assertEquals(app.getPackageName(), notification.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The battery button starts its request for a result with request code 1.
        activity.getBinding().btnSetBatteryOptimize.performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.intent.getAction());
        assertEquals(1, request.requestCode);

        clickBack(activity.toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appScreenHidesTheWhitelistButtonOnceExemptAndWiresItsButtons() {
        // With this brand, the background button opens the com.huawei.systemmanager package.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "huawei");
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        com.realsil.bbpro.tts.PermissionActivity activity =
                Robolectric.buildActivity(com.realsil.bbpro.tts.PermissionActivity.class).setup().get();
        ActivityPermissionBinding binding = activity.getBinding();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(View.VISIBLE, binding.buttonAddWhiteList.getVisibility());
        // The binding's views are the ones on the screen.
        assertEquals(binding.getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        binding.buttonAddWhiteList.performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // The exemption is set before the result arrives. The result handler checks the exemption
        // again and hides the button.
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, binding.buttonAddWhiteList.getVisibility());

        binding.buttonBackground.performClick();
        assertEquals("com.huawei.systemmanager", shadow.getNextStartedActivity().getComponent().getPackageName());
        binding.btnLocationPermissionSwitch.performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadow.getNextStartedActivity().getAction());
        binding.btnLocationPermission.performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadow.getNextStartedActivity().getAction());

        // Built while the package is still exempt, this screen hides the button from the start.
        com.realsil.bbpro.tts.PermissionActivity exempt =
                Robolectric.buildActivity(com.realsil.bbpro.tts.PermissionActivity.class).setup().get();
        assertEquals(View.GONE, exempt.getBinding().buttonAddWhiteList.getVisibility());
        clickBack(exempt.getBinding().toolbar);
        assertTrue(exempt.isFinishing());
    }
}
