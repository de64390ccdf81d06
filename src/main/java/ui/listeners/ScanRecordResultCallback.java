/*
 * Handles ActivityResult objects according to kind. Kind 0 asks the activity for its missing
 * permissions. Any other kind, on RESULT_OK, reads a BluetoothDevice under the key device and
 * parses the byte array stored under scanRecord.
 */
package ui.listeners;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord;
import com.realsil.sdk.support.base.BaseActivity;

import intents.IntentExtras;

import kotlin.jvm.internal.Intrinsics;

import result.ResultCallback;

/*Inhalt:
Callback für Aktivitätsergebnisse. Bei Erfolg werden Gerät und Scan-Record aus den Extras des Ergebnisses gelesen.
*/
public final class ScanRecordResultCallback
        implements ResultCallback {
    /**
     * 0 selects the permission path; every other value selects the scan result path.
     */
    public final int kind;
    public final BaseActivity activity;

    public ScanRecordResultCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        switch (kind) {
            case 0:
                // For kind 0 the result is not inspected; requestMissingPermissions runs whatever the
                // result code.
                ActivityResult result = (ActivityResult) o;
                BaseActivity host = activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.requestMissingPermissions();
                break;
            default:
                ActivityResult aResult = (ActivityResult) o;
                host = activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Any result code other than RESULT_OK skips all reading.
                if (aResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = aResult.getData();
                    // checkNotNull throws if an OK result carries no data Intent.
                    Intrinsics.checkNotNull(data);
                    BluetoothDevice device = IntentExtras.getParcelableExtra(
                            data, "device", BluetoothDevice.class);
                    SpecScanRecord.parseFromBytes(data.getByteArrayExtra("scanRecord"));
                }
        }


    }
}
