/*
 * Tests the privacy policy and user agreement screens and LocalAssetHtmlActivity, each of which
 * shows a bundled HTML asset in a WebView. The checks cover the toolbar title against the asset's
 * own title element, back navigation through WebView history that survives recreation, and how the
 * generic screen picks its title from extras and received page titles.
 */
package com.realsil.sdk.support.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.realsil.sdk.support.ui.LocalAssetHtmlActivity;

import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(AppTestRunner.class)
public class DocumentScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A single key-down event, reused for every back press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private String assetTitle(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream. Adding 7 skips "<title>" itself.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    @Test
    public void policyAndAgreementShowTheirTitledAssetPages() throws Exception {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("Privacy policy", policy.getBinding().toolbar.getTitle().toString());
        assertEquals("file:///android_asset/html/privacy.html", shadowOf(policy.getBinding().webView).getLastLoadedUrl());
        assertEquals("Privacy policy", assetTitle("html/privacy.html"));

        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("User agreement", agreement.getBinding().toolbar.getTitle().toString());
        assertEquals("file:///android_asset/html/useragreement.html",
                shadowOf(agreement.getBinding().webView).getLastLoadedUrl());
        assertEquals("User agreement", assetTitle("html/useragreement.html"));
    }

    @Test
    public void backWalksTheHistoryThatSurvivesRecreation() {
        ActivityController<UserAgreementActivity> controller = Robolectric.buildActivity(UserAgreementActivity.class).setup();
        WebView webView = controller.get().getBinding().webView;
        ShadowWebView shadow = shadowOf(webView);
        // The page loaded and then a link followed, as the web engine records them.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("file:///android_asset/html/privacy.html");

        // After recreation, the restored WebView shows the last history entry, so its state was
        // saved and restored.
        controller.recreate();
        UserAgreementActivity recreated = controller.get();
        WebView restored = recreated.getBinding().webView;
        assertEquals("file:///android_asset/html/privacy.html", restored.getUrl());

        // Back is consumed and calls goBack once. At the first entry, a second back press does not
        // call goBack again.
        assertTrue(recreated.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(restored).getGoBackInvocations());
        assertEquals("file:///android_asset/html/useragreement.html", restored.getUrl());
        recreated.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(1, shadowOf(restored).getGoBackInvocations());
    }

    @Test
    public void assetPageShowsLoadingTitleOrThePagesOwnTitle() {
        // With only a url extra, the title stays "Loading…" even when the page reports its own
        // title.
        Intent plain = new Intent(app, LocalAssetHtmlActivity.class).putExtra("url", "file:///android_asset/html/privacy.html");
        LocalAssetHtmlActivity loading = Robolectric.buildActivity(LocalAssetHtmlActivity.class, plain).setup().get();
        assertEquals("Loading…", loading.toolbar.getTitle().toString());
        assertEquals("file:///android_asset/html/privacy.html", shadowOf(loading.webView).getLastLoadedUrl());
        shadowOf(loading.webView).getWebChromeClient().onReceivedTitle(loading.webView, "Privacy policy");
        assertEquals("Loading…", loading.toolbar.getTitle().toString());

        // Copies the url and adds a default title and refreshing. Received titles then replace the
        // toolbar title, and an empty one leaves "Help".
        Intent refreshing = new Intent(plain).putExtra("default_title", "Help page").putExtra("refresh_title_enabled", true);
        LocalAssetHtmlActivity titled = Robolectric.buildActivity(LocalAssetHtmlActivity.class, refreshing).setup().get();
        assertEquals("Help page", titled.toolbar.getTitle().toString());
        shadowOf(titled.webView).getWebChromeClient().onReceivedTitle(titled.webView, "Privacy policy");
        assertEquals("Privacy policy", titled.toolbar.getTitle().toString());
        shadowOf(titled.webView).getWebChromeClient().onReceivedTitle(titled.webView, "");
        assertEquals("Help", titled.toolbar.getTitle().toString());
        assertFalse(titled.isFinishing());
    }
}
