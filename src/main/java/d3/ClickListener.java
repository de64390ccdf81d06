package d3;

import android.view.View;

import com.realsil.sdk.support.base.BaseActivity;

import privacy.PrivacyDialogFragment;

/**
 * Click handlers of the support screens in one class, switched on kind: 2 declines the privacy
 * dialog (PrivacyDialogFragment), 4 opens the app's settings page (DebuggerSettingsActivity), 5 and 7
 * are the toolbar's back arrow (LocalActivity and DeveloperOptionsDashboardActivity).
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object host;

    public ClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2:
                PrivacyDialogFragment fragment = (PrivacyDialogFragment) host;
                fragment.dismiss();
                if (fragment.onPrivacyDialogListener != null) {
                    fragment.onPrivacyDialogListener.onPrivacyDialogResult(false, false);
                }
                break;
            case 4:
                BaseActivity.Companion.openAppSettings((BaseActivity) host);
                break;
            case 5:
            case 7:
                ((BaseActivity) host).getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                break;
        }
    }
}
