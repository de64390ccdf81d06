/*
 * Shows a web page in a WebView under a toolbar, with the address and title passed in the starting
 * intent. onCreate reads the extras, sets the title, and either loads the address or restores the
 * saved WebView state. onSaveInstanceState stores that state, so a recreated activity returns to
 * the same page and history. With refreshTitleEnabled set, the toolbar title follows each page's
 * own title. The back key steps through the WebView history before leaving, and links open inside
 * the same WebView.
 */
package com.realsil.sdk.support.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.realsil.sdk.support.base.BaseActivity;

import com.realsil.bbpro.tts.R;
import app.support.StringIds;

import java.util.List;
import java.util.Locale;

import locale.SupportedLocales;
import util.LocaleTags;

/**
 * activity for displaying html
 */
public final class LocalAssetHtmlActivity extends BaseActivity {

    /**
     * Default page address, replaced by the url extra whenever an intent is present, and then null
     * if that extra is missing.
     */
    public String url = "index.html";
    public String defaultTitle = "";
    public WebView webView;
    public boolean refreshTitleEnabled = false;
    public Toolbar toolbar;

    static {
        List supportedLanguages = SupportedLocales.languages;
        Locale locale = Locale.getDefault();
        String language;
        if (locale == null) {
            language = "en";
        } else {
            language = locale.getLanguage();
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                StringBuilder builder = LocaleTags.builder(language, "-r");
                Locale defaultLocale = Locale.getDefault();
                language = builder.append(defaultLocale == null ? "US" : defaultLocale.getCountry()).toString();
            }
        }
        SupportedLocales.languages.contains(language);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtk_activity_asset_html);

        final Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            defaultTitle = intent.getStringExtra("default_title");
            // Updating the title from page titles stays off unless the caller asks for it.
            refreshTitleEnabled = intent.getBooleanExtra("refresh_title_enabled", false);
        }

        // An absent or empty title extra makes the toolbar show the loading string instead.
        if(TextUtils.isEmpty(defaultTitle)){
            defaultTitle = getString(StringIds.rtk_title_loading);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(defaultTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new AssetWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (refreshTitleEnabled) {
                    if (!TextUtils.isEmpty(title)) {
                        toolbar.setTitle(title);
                    } else {
                        // A page without a title shows the help title instead.
                        toolbar.setTitle(StringIds.rtk_title_help);
                    }
                }
            }
        });
        // A fresh start loads the address; a recreated activity restores its saved pages and
        // history instead of reloading.
        if (savedInstanceState == null) {
            webView.loadUrl(url);
        }else{
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webView.destroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history and consumes the key;
        // otherwise the activity handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Keeps every link inside this WebView: both overloads load the address themselves and return
     * true, instead of handing it to another app.
     */
    public static final class AssetWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }
}
