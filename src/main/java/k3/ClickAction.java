package k3;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.tordalia.sdk.support.debugger.DebuggerSettingsActivity;

/**
 * Kind 7: the debugger settings screen's request-permission button asks for the storage permission
 * that the screen lists: all-files access from Android R, READ_EXTERNAL_STORAGE below.
 */
public final class ClickAction implements View.OnClickListener {

    public final int kind;
    public final DebuggerSettingsActivity activity;

    public ClickAction(int kind, DebuggerSettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }
}
