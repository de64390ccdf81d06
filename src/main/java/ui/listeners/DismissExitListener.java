package ui.listeners;

import android.content.DialogInterface;

import com.realsil.sdk.support.base.BaseActivity;

import jvm.Intrinsics;

/*Schließt den Dialog und übergibt anschließend die Activity an BaseActivity.D.*/
public final class DismissExitListener
        implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public DismissExitListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is never read, so every button dismisses the dialog first and then hands the
        // activity to BaseActivity.D.
        BaseActivity host = activity;
        Intrinsics.e(host, "this$0");
        dialog.dismiss();

        BaseActivity.D(host);
    }
}
