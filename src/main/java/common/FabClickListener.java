package common;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.realsil.bbpro.tts.R;

/**
 * The permission screen's floating button: tells, under the button, what the permissions above are
 * for. It needs nothing but the clicked view.
 */
public final class FabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Snackbar.make(v, R.string.permission_fab_tip, Snackbar.LENGTH_LONG).show();
    }
}
