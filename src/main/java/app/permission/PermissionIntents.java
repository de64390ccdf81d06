/*
 * Static helpers that open system and device-maker settings screens so the user can let the app
 * run in the background. The battery-optimization helpers either query the power service or
 * request an exemption through startActivityForResult, so the answer comes back to the calling
 * activity's onActivityResult with the given code. openAutoStartSettings picks candidates by the
 * lower-cased device brand and tries known components or launcher packages in order, moving to the
 * next candidate when a start throws. launchPackage catches and logs its own failures, while
 * startComponentActivity lets them propagate to its callers.
 */
package app.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseViewBindingActivity;

import java.util.Locale;

public final class PermissionIntents {
    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The "package:" URI names this app as the one to exempt.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            // Any failure to start, for example when no activity handles the action, is logged
            // rather than thrown to the caller.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        // A missing power service is reported as not exempt, that is, false.
        return (powerManager != null) ? (powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) : false;
    }

    public static void launchPackage(BaseViewBindingActivity activity, String packageName) {
        try {
            // A package without a launch entry yields a null intent from
            // getLaunchIntentForPackage; whatever startActivity then throws is caught and logged.
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
    }

    /**
     * Builds an explicit component intent. Unlike launchPackage it does not catch, so
     * openAutoStartSettings relies on the exception it throws to move on to the next candidate.
     */
    public static void startComponentActivity(BaseViewBindingActivity activity, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // Opens the vendor-specific auto-start settings; failures are ignored.
    public static void openAutoStartSettings(BaseViewBindingActivity activity) {
        String brand = Build.BRAND;
        // A null brand leaves nothing to match, so the method returns without opening anything.
        if (brand == null) {
            return;
        }
        // Locale.ROOT keeps the lower-casing independent of the user's locale, so the string
        // comparisons below behave the same on every device.
        String lowerCase = brand.toLowerCase(Locale.ROOT);
        // Each recognized brand has its own chain of candidates; a brand that matches no branch
        // returns without opening anything.
        if ("huawei".equals(lowerCase) || "honor".equals(lowerCase)) {
            // Three component names are tried in turn; each catch falls through to the next one,
            // and a failure of the last one is ignored.
            try {
                startComponentActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } catch (Exception e) {
                try {
                    startComponentActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                } catch (Exception e2) {
                    try {
                        startComponentActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                    } catch (Exception e3) {
                    }
                }
            }
        } else if ("xiaomi".equals(lowerCase)) {
            try {
                startComponentActivity(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } catch (Exception e) {
            }
        } else if ("oppo".equals(lowerCase)) {
            try {
                launchPackage(activity, "com.coloros.phonemanager");
            } catch (Exception e) {
                try {
                    launchPackage(activity, "com.oppo.safe");
                } catch (Exception e2) {
                    try {
                        launchPackage(activity, "com.coloros.oppoguardelf");
                    } catch (Exception e3) {
                        launchPackage(activity, "com.coloros.safecenter");
                    }
                }
            }
        } else if ("vivo".equals(lowerCase)) {
            Intent intent = new Intent();
            intent.putExtra("packageName", activity.getPackageName());
            // The permission controller screen is tried first; if it throws, the method falls back
            // to launching a package.
            try {
                startComponentActivity(activity, "com.android.permissioncontroller", "com.android.packageinstaller.permission.ui.ManagePermissionsActivity");
            } catch (Exception e) {
                try {
                    launchPackage(activity, "com.iqoo.secure");
                } catch (Exception e2) {
                }
            }
        } else if ("meizu".equals(lowerCase)) {
            try {
                launchPackage(activity, "com.meizu.safe");
            } catch (Exception e) {
            }
        } else if ("samsung".equals(lowerCase)) {
            try {
                launchPackage(activity, "com.samsung.android.sm_cn");
            } catch (Exception e) {
                try {
                    launchPackage(activity, "com.samsung.android.sm");
                } catch (Exception e2) {
                }
            }
        } else if ("letv".equals(lowerCase)) {
            try {
                startComponentActivity(activity, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
            } catch (Exception e) {
            }
        } else if ("smartisan".equals(lowerCase)) {
            try {
                launchPackage(activity, "com.smartisanos.security");
            } catch (Exception e) {
            }
        }
    }
}
