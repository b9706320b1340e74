/*
 * Robolectric test that opens the web view screen from its intent with a message id and page
 * address, then checks the page loaded, mixed content refused, the opening reported to the local
 * backend, a followed link kept in the same view, and the close button finishing the screen.
 */
package com.nordanor.android.en.ui.screen.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordanor.android.en.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheGivenPageKeepsLinksInsideAndCloses() throws Exception {
        BackendServer backend = TestHost.start();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "42", "https://example.org/landing")).setup().get();

        WebView webView = activity.getBinding().webView;
        assertEquals("https://example.org/landing", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The report can land after setup, so the test waits until the backend has recorded the id
        // "42" passed in the intent.
        TestHost.waitFor(() -> backend.openedNotifications.contains("42"));

        // True means the client handles the link itself instead of passing it out of the app.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/next"));
        assertEquals("https://example.org/next", shadowOf(webView).getLastLoadedUrl());

        activity.getBinding().btnClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
