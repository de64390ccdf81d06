package ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.realsil.sdk.support.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/*Inhalt:
Diese Klasse reagiert auf einen Klick im Dialog, schließt den Dialog und beendet die übergeordnete Activity.
 Sie implementiert **DialogInterface.OnClickListener**.
*/
public final class FinishOnDismissListener
        implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public FinishOnDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is never read, so every button both dismisses the dialog and finishes the
        // activity.
        Activity host = activity;
        Intrinsics.checkNotNullParameter(host, "this$0");
        dialog.dismiss();

        host.finish();
    }
}
