package app.preferences;

import android.content.Context;

import preference.BasePreferenceStore;

/**
 * The support library's shared store (first start, privacy consent, permission and developer-option
 * flags). SdkInitializer creates the instance.
 */
public final class SdkSingleton extends BasePreferenceStore {
    public static volatile SdkSingleton instance;

    public SdkSingleton(Context context) {
        super(context, "rtk_sdk_preference");
    }

    /**
     * True until "first_start" is stored false.
     */
    public boolean isFirstStart() {
        return getBoolean("first_start", true);
    }
}
