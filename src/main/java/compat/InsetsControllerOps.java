/*
 * Six static helpers over a platform WindowInsetsController, so each needs a controller from API
 * 30 or later. The light-bar helpers set or clear one appearance bit, and the keyboard helpers
 * request show or hide for the ime inset type.
 */
package compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Calls on the platform WindowInsetsController (API 30+) that WindowInsetsControllerCompat's
 * Api30Impl makes: light bars set and cleared, the soft keyboard shown and hidden.
 */
public final class InsetsControllerOps {
    public static void setLightNavigationBars(WindowInsetsController controller) {
        // setSystemBarsAppearance takes the new value and then a mask; only the bits in the mask
        // change, so other flags, such as the status bar's, are left as they were.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        // A value of 0 under the same mask clears just the light-navigation bit.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void showIme(WindowInsetsController controller) {
        controller.show(WindowInsets.Type.ime());
    }

    public static void hideIme(WindowInsetsController controller) {
        controller.hide(WindowInsets.Type.ime());
    }
}
