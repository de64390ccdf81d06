package app.hci;

import android.content.Context;
import android.provider.Settings;

/**
 * The system's Bluetooth HCI snoop log setting (developer options).
 */
public final class HciSnoopUtils {

    public static boolean isHciDumpEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "bluetooth_hci_log", 0) == 1;
    }
}
