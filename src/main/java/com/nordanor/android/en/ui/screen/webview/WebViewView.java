/*
 * The web view screen's single callback, which WebViewPresenter's close forwards to.
 */
package com.nordanor.android.en.ui.screen.webview;

public interface WebViewView {

    void close();
}
