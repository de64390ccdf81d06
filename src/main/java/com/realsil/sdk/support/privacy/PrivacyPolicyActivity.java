/*
 * Shows a bundled HTML privacy policy in a WebView below a toolbar. The toolbar's title comes from
 * a string resource, and its navigation icon acts as back. The base activity builds the layout
 * binding through the inflater singleton passed to its constructor. Link clicks stay in the same
 * WebView through the custom client. WebView history is saved to and restored from the
 * instance-state bundle, and the back key walks that history before it leaves the screen.
 */
package com.realsil.sdk.support.privacy;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;

import com.realsil.sdk.support.base.BaseViewBindingActivity;

import databinding.RtkActivityAssetHtmlBinding;

import kotlin.jvm.internal.Intrinsics;

import app.support.StringIds;

public final class PrivacyPolicyActivity extends BaseViewBindingActivity<RtkActivityAssetHtmlBinding> {

    public PrivacyPolicyActivity() {
        super(PrivacyPolicyInflater.INSTANCE);
    }

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBinding().toolbar.setTitle(StringIds.rtk_title_privacy_policy);
        setSupportActionBar(getBinding().toolbar);

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getBinding().toolbar.setNavigationOnClickListener(view -> onBackPressed());

        getBinding().webView.setWebViewClient(new PrivacyPolicyWebViewClient());
        // A first start loads the asset page. After recreation the saved WebView state is restored
        // instead, so the user stays on the page they had navigated to.
        if (savedInstanceState == null) {
            getBinding().webView.loadUrl("file:///android_asset/html/privacy.html");
        } else {
            getBinding().webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before the base teardown runs, so its resources go away with
        // the activity.
        getBinding().webView.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Returning true consumes the key, so back closes the activity only once the WebView has
        // no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onSaveInstanceState(Bundle icicle) {
        Intrinsics.checkNotNullParameter(icicle, "icicle");
        super.onSaveInstanceState(icicle);
        getBinding().webView.saveState(icicle);
    }
}
