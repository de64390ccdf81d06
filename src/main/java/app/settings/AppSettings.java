package app.settings;

import android.content.Context;

import preference.BasePreferenceStore;

/**
 * The app's own settings store; MainActivity creates the instance once permissions are granted.
 */
public final class AppSettings extends BasePreferenceStore {
    public static volatile AppSettings instance;

    public AppSettings(Context context) {
        super(context, "app_settings");
    }
}
