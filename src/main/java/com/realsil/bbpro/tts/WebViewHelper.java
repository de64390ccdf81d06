package com.realsil.bbpro.tts;

/**
 * The document page's extra and the two documents that the main screen opens on it
 * (LocalAssetHtmlActivity reads the page from the "url" extra).
 */
public final class WebViewHelper {
    public static final String EXTRA_TAG = "url";
    public static final String URL_POLICY = "file:///android_asset/html/privacy.html";
    public static final String URL_AGREEMENT = "file:///android_asset/html/useragreement.html";

    private WebViewHelper() {
    }
}
