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

    public PermissionClickListener(BaseViewBindingActivity activity, int _kind) {
        kind = _kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseViewBindingActivity act_ = activity;
        // kind 0 delegates to the activity, 1 asks to ignore battery optimizations with request
        // code 1, and any other value opens notification settings.
        switch (kind) {
            case 0:
                act_.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                PermissionIntents.requestIgnoreBatteryOptimizations(act_, 1);
                break;
            default:
                int sdkInt = Build.VERSION.SDK_INT;
                // API 26 and later open the app's notification settings; this startActivity is not
                // caught, so a missing screen throws.
                if (sdkInt >= 26) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", act_.getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", act_.getApplicationInfo().uid);
                    act_.startActivity(intent);
                } else if (sdkInt <= 22) {
                    try {
                        act_.startActivity(new Intent("android.settings.SETTINGS"));
                    } catch (Exception e) {
                        ZLogger.w(e.toString());
                    }
                } else {
                    // API 23 to 25 open the app's details page and fall back to general settings
                    // if that fails.
                    try {
                        Intent intent2 = new Intent();
                        intent2.addFlags(268435456);
                        intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package", act_.getPackageName(), null));
                        act_.startActivity(intent2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            act_.startActivity(new Intent("android.settings.SETTINGS"));
                        } catch (Exception e3) {
                            ZLogger.w(e3.toString());
                        }
                    }
                }
                break;
        }
    }
}
