/*
 * Shows a notification's landing page inside the app. createIntent packs an id and a URL into
 * intent extras, onCreate passes both to the presenter, and init then sets up the WebView, loads
 * that URL and reports the notification as opened. The presenter needs the view attached and both
 * values set before init runs, because init reads them back from it.
 */
package com.nordanor.android.en.ui.screen.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.ActivityWebviewBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, WebViewPresenter> implements WebViewView {

    /**
     * createIntent writes these keys and onCreate reads them, so the two must stay the same.
     */
    private static final String ARGUMENT_ID_KEY = "ARGUMENT_ID";
    private static final String ARGUMENT_LANDING_PAGE_KEY = "ARGUMENT_LANDING_PAGE";

    /**
     * The client and settings are applied before loadUrl so the first page already loads with
     * them.
     */
    private void init() {
        binding.webView.setWebViewClient(new InAppWebViewClient());
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        // An HTTPS page here will not load any HTTP sub-resources.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        // With overview mode, a wide page is laid out at its own viewport width and then zoomed
        // out to fit the screen.
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.loadUrl(viewModel.getLandingPage());
        // If the id extra was absent, getStringExtra returned null and null is passed on here.
        viewModel.markNotificationOpened(viewModel.getId());
    }

    public static Intent createIntent(final Context context, final String id, final String landingPage) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(ARGUMENT_ID_KEY, id);
        intent.putExtra(ARGUMENT_LANDING_PAGE_KEY, landingPage);
        return intent;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void injectComponent(final ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);

        // A missing extra yields null rather than an exception.
        viewModel.setId(getIntent().getStringExtra(ARGUMENT_ID_KEY));
        viewModel.setLandingPage(getIntent().getStringExtra(ARGUMENT_LANDING_PAGE_KEY));
        init();
    }

    // Keeps every navigation inside this WebView instead of handing it to another app.
    private class InAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true tells the WebView the app took over this navigation.
            webView.loadUrl(url);
            return true;
        }
    }
}
