/*
 * Binds the web view layout: the close button and web view are found by id, setVariable stores a
 * WebViewPresenter, and executeBindings makes the close button call that presenter's close.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.webview.WebViewPresenter;

public class ActivityWebviewBinding extends ViewDataBinding {

    public final View btnClose;
    public final WebView webView;

    private WebViewPresenter viewModel;

    public ActivityWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnClose = root.findViewById(R.id.btnClose);
        webView = root.findViewById(R.id.webView);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any id other than 1 returns false and leaves the stored presenter unchanged.
        if (variableId != 1) {
            return false;
        }
        viewModel = (WebViewPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // The presenter is read when the click happens, so it must be set by then.
        btnClose.setOnClickListener(v -> viewModel.close());
    }
}
