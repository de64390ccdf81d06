package handler;

import android.view.View;

import privacy.PrivacyDialogFragment;

/**
 * Submit buttons; kind 2 is the privacy dialog's agree button: the popup turns off, the agreement is
 * accepted and the dialog closes.
 */
public final class SubmitListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public SubmitListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        PrivacyDialogFragment fragment = (PrivacyDialogFragment) host;
        fragment.dismiss();
        if (fragment.onPrivacyDialogListener != null) {
            fragment.onPrivacyDialogListener.onPrivacyDialogResult(true, true);
        }
    }
}
