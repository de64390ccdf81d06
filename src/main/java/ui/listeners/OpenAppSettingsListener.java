package ui.listeners;

import android.content.DialogInterface;

import com.realsil.sdk.support.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/*Schließt den Dialog und übergibt anschließend die Activity an BaseActivity.openAppSettings.*/
public final class OpenAppSettingsListener
        implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public OpenAppSettingsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is never read, so every button dismisses the dialog first and then hands the
        // activity to BaseActivity.openAppSettings.
        BaseActivity host = activity;
        Intrinsics.checkNotNullParameter(host, "this$0");
        dialog.dismiss();

        BaseActivity.Companion.openAppSettings(host);
    }
}
