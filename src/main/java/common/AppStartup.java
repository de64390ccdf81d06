/*
 * Reads the application's meta-data from the package manager and hands it to AppInitializer, which
 * uses it to find the initializers listed there.
 */
package common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.realsil.sdk.core.logger.ZLogger;

import app.startup.AppInitializer;

/**
 * Runs the startup initializers that the manifest's application meta-data names.
 */
public final class AppStartup {
    private AppStartup() {
    }

    public static void run(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // info.metaData is null when the application element carries no meta-data.
            AppInitializer.getInstance(application).discoverComponents(info.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, no initializer is run and only a warning is logged.
            ZLogger.w(e.toString());
        }
    }
}
