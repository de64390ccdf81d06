/*
 * Prepares the support library by logging a library tag, creating the shared SdkSingleton from the
 * application context if none exists yet, and then initializing ScannerSettings with the given
 * context.
 */
package app.support;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;
import app.preferences.SdkSingleton;
import common.ScannerSettings;

/**
 * Initializes the support library.
 */
public final class SdkInitializer {

    public static void init(Context context) {
        ZLogger.v(true, String.format("%s:%s:%s", "com.realsil.sdk",
                "rtk-support",
                "1.5.1"));
        // Lazily create the shared instance with double-checked locking.
        if (SdkSingleton.instance == null) {
            synchronized (SdkSingleton.class) {
                if (SdkSingleton.instance == null) {
                    // The application context is stored rather than the caller's context, so the
                    // long-lived static instance holds no Activity.
                    SdkSingleton.instance = new SdkSingleton(context.getApplicationContext());
                }
            }
        }
        ScannerSettings.init(context);
        context.getApplicationContext();
    }
}
