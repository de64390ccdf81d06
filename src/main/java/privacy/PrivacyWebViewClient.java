/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view. Returning
 * true tells the system the load was handled here.
 */
package privacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public final class PrivacyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
        view.loadUrl(url);
        return true;
    }
}
