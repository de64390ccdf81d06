/*
 * Handles a result according to kind. Kind 0 treats it as a permission map and reports to the
 * activity whether every permission was granted. Any other kind treats it as the ActivityResult of
 * a Bluetooth enable request, showing a toast and finishing the activity unless the result is
 * RESULT_OK.
 */
package ui.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseActivity;

import app.support.StringIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import result.ResultCallback;

/*Inhalt:
Diese Klasse ist ein Callback für Aktivitätsergebnisse. Sie wertet das Ergebnis der Berechtigungsanfrage
bzw. der Bluetooth-Aktivierungsanfrage aus.
*/
public final class ActivityCallback implements ResultCallback {
    //0: Ergebnis der Berechtigungsanfrage, sonst: Ergebnis der Bluetooth-Aktivierungsanfrage
    public final int kind;
    public final BaseActivity activity;

    public ActivityCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {

        switch (kind){
            case 0:

            // The cast assumes kind 0 is only used with a Map<String, Boolean>; any other type
            // throws ClassCastException.
            Map<String, Boolean> permissions = (Map<String, Boolean>) o;
            BaseActivity host = activity;
            Intrinsics.checkNotNullParameter(host, "this$0");
            Intrinsics.checkNotNullParameter(permissions, "permissions");

                boolean grant =true;
            // The loop does not stop at the first denial, so every entry is logged. An empty map
            // leaves grant true and counts as granted; a null value throws on unboxing.
            for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
                    ZLogger.v( "perm=" + entry.getKey() + " , granted=" + entry.getValue());
                if (!entry.getValue()){
                    grant=false;
                }

            }
                //Nur wenn alle Berechtigungen erteilt wurden, gilt die Anfrage als erfolgreich.
            if (grant) {
                host.onPermissionsGranted();
            } else {
                host.onPermissionsInsufficient();
            }
                break;
            default:
                ActivityResult result = (ActivityResult) o;
                host = activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                if (result.getResultCode() == Activity.RESULT_OK) {
                    host.showToast(StringIds.rtksdk_toast_bt_enable);
                } else {
                    host.showToast(StringIds.rtksdk_toast_bt_not_enable);
                    // The activity finishes only after the not-enabled toast is shown.
                    host.finish();
                }
        }
    }
}
