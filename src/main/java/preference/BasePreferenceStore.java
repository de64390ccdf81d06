package preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with the typed reads and writes that the stores built on it use.
 */
public class BasePreferenceStore {
    public final SharedPreferences sharedPreferences;

    public BasePreferenceStore(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public final void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The stored string, or null when the key has none.
     */
    public final String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public final SharedPreferences.Editor edit() {
        return sharedPreferences.edit();
    }
}
