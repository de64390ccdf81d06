/*
 * Two static checks on a separate helper package. One asks whether it is installed, through a
 * PackageManager lookup. The other asks whether a service with a given class name appears in the
 * running-service list.
 */
package devassistant;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The helper app that captures the HCI dump: whether it is installed and whether its dump service
 * runs.
 */
public final class DevAssistantHelper {

    public static final String PACKAGE_NAME = "com.realsil.devassistant";
    public static final String HCI_DUMP_SERVICE = "com.realsil.devassistant.hcidump.HciDumpService";

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception is
     * what produces the false result.
     */
    public static boolean isDevAssistantInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isHciDumpServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. A match is by class name alone, so the
        // package of the running service is not compared.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HCI_DUMP_SERVICE.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
