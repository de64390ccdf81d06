/*
 * Shows the privacy agreement as a full-screen dialog that cannot be cancelled. A WebView renders
 * a bundled HTML page, and the submit and cancel buttons are handed to separate click handlers
 * together with this fragment. onCreate fixes the no-title style and theme first, because
 * onCreateDialog builds the dialog on top of them. onCreateDialog then inflates the layout, fills
 * the public view fields and wraps the view in an AlertDialog. The public view fields stay null
 * until onCreateDialog has run, and the listener field is not assigned in this class.
 */
package privacy;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import handler.SubmitListener;
import d3.ClickListener;
import com.realsil.bbpro.tts.R;

public final class PrivacyDialogFragment extends DialogFragment {

    public MaterialButton cancelButton, submitButton;
    public WebView webView;

    public PrivacyDialogFragment.OnPrivacyDialogListener onPrivacyDialogListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no-title style with the full screen theme
        int theme = R.style.FullScreenDialog;
        // The debug message is written only when FragmentManager's verbose logging is switched on.
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, " + theme);
        }
        // setStyle has to be called before the dialog is created for its style and theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment applies this flag to the dialog it creates. getDialog() is normally still
        // null at this point, so the null-checked call only matters if a dialog already exists.
        setCancelable(false);

        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.setCancelable(false);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, because the AlertDialog builder attaches the view itself.
        View dialogView = inflater.inflate(R.layout.rtk_support_privacy_dialogview, null);

        webView = dialogView.findViewById(R.id.webview);
        submitButton = dialogView.findViewById(R.id.btnSubmit);
        cancelButton = dialogView.findViewById(R.id.btnCancel);

        // Links tapped inside the agreement page load in this same WebView.
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.loadUrl("file:///android_asset/html/useragreement_privacy.html");

        // Each button's click handler receives the number 2 and this fragment.
        submitButton.setOnClickListener(new SubmitListener(2, this));
        cancelButton.setOnClickListener(new ClickListener(2, this));

        // builder.setCancelable(false) puts the same rule on the AlertDialog itself, so back
        // presses and outside touches do not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.TransprentDialogTheme);
        builder.setView(dialogView);
        builder.setCancelable(false);

        return builder.create();
    }

    public interface PrivacyDialogListener {
        void onAgree();
        void onDecline();
    }

    /**
     * The dialog's answer: whether the popup may stay off from now on, and whether the agreement
     * was accepted.
     */
    public interface OnPrivacyDialogListener {
        /**
         * The first flag tells whether the popup may stay off from now on; the second tells
         * whether the agreement was accepted.
         */
        void onPrivacyDialogResult(boolean checkedUploadAnalytics, boolean agreement);
    }
}
