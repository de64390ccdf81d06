/*
 * Keeps link navigation inside the WebView. Both overrides load the requested URL themselves and
 * return true, so the system does not hand the URL to another app.
 */
package com.realsil.sdk.support.privacy;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        view.loadUrl(url);
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null view or request skips the load but still returns true, so nothing is opened at
        // all.
        if (request != null && view != null) {
            view.loadUrl(request.getUrl().toString());
        }
        return true;
    }
}
