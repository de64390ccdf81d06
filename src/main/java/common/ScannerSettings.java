package common;

import android.content.Context;

import preference.BasePreferenceStore;

/**
 * The scanner's filter settings, in the default preferences file that the filter preference pages
 * write. SdkInitializer creates the instance through init.
 */
public final class ScannerSettings extends BasePreferenceStore {
    public static volatile ScannerSettings instance;

    public ScannerSettings(Context context) {
        super(context, context.getPackageName() + "_preferences");
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (ScannerSettings.class) {
                if (instance == null) {
                    instance = new ScannerSettings(context.getApplicationContext());
                }
            }
        }
    }
}
