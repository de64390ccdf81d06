package intents;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

/**
 * Reads a typed Parcelable extra with the API that the platform level offers.
 */
public final class IntentExtras {

    /**
     * Null when the extra is absent or of another class.
     */
    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(name, clazz);
        }
        Parcelable value = intent.getParcelableExtra(name);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
