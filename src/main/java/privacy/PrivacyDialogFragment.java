package privacy;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import fragment.DialogFragment;
import handler.SubmitListener;
import listener.ClickListener;
import app.support.IdRes;
import app.support.LayoutRes;
import res.StyleRes;

public final class PrivacyDialogFragment extends DialogFragment {

    public MaterialButton cancelButton, submitButton;
    public WebView webView;

    public PrivacyDialogFragment.PrivacyDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no-title style with the full screen theme
        int theme = StyleRes.FullScreenDialog;
        if (FragmentManager.I(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, " + theme);
        }
        // Matches the logged values; a zero theme leaves the current theme unchanged.
        style = 1;
        if (theme != 0) {
            this.theme = theme;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog() {
        // Both the flag and any existing dialog are made non-cancelable, so back presses and
        // outside taps cannot dismiss it and the user must press a button.
        cancelable = false;

        Dialog dialog = this.dialog;
        if(dialog != null){
            dialog.setCancelable(false);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the dialog builder hosts the view.
        View dialogView = inflater.inflate(LayoutRes.rtk_support_privacy_dialogview, null);

        webView = dialogView.findViewById(IdRes.webview);
        submitButton = dialogView.findViewById(IdRes.btnSubmit);
        cancelButton = dialogView.findViewById(IdRes.btnCancel);

        // Keeps link navigation inside this WebView rather than another app.
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.loadUrl("file:///android_asset/html/useragreement_privacy.html");

        submitButton.setOnClickListener(new SubmitListener(2, this));
        cancelButton.setOnClickListener(new ClickListener(2, this));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleRes.TransprentDialogTheme);
        AlertController.AlertParams params = builder.a;
        params.p = dialogView;
        params.k = false;

        return builder.a();
    }

    public interface PrivacyDialogListener {
        void onAgree();
        void onDecline();
    }
}
