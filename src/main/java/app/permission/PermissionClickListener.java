/*
 * Click handler that runs one of three actions, chosen by the kind passed at construction. Kind 0
 * sends a back press through the activity's back dispatcher. Kind 1 asks the system to exempt the
 * app from battery optimizations, using request code 1. Any other kind opens the most specific
 * notification or app settings screen that the running Android version offers. The activity is
 * held for the listener's whole lifetime and is used for every launch.
 */
package app.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseViewBindingActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseViewBindingActivity activity;

    public PermissionClickListener(BaseViewBindingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                PermissionIntents.requestIgnoreBatteryOptimizations(activity, 1);
                break;
            default:
                // There are three API bands: 26 and up get the per-app notification settings, 22
                // and below get only the general settings screen, and 23 to 25 get the app details
                // page.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                    activity.startActivity(intent);
                } else if (sdkInt <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                    } catch (Exception e) {
                        ZLogger.w(e.toString());
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            activity.startActivity(new Intent("android.settings.SETTINGS"));
                        } catch (Exception e3) {
                            ZLogger.w(e3.toString());
                        }
                    }
                }
                break;
        }
    }
}
