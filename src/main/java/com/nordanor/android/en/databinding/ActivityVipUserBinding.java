/*
 * Binds the VIP layout: the constructor finds its views by id, setVariable stores the
 * VipViewModel, and executeBindings connects the close button to that view model. The view model
 * has to be set before the close button is clicked, because the click listener reads the field
 * only at that moment.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vip.VipViewModel;

public class ActivityVipUserBinding extends ViewDataBinding {

    public final View planButton;
    public final ViewGroup planButtonIcon;
    public final WebView webView;
    public final ImageView headerImage;
    public final RecyclerView planList;
    public final View btnClose;

    /**
     * Set only through setVariable; it stays null until a matching variable id arrives.
     */
    private VipViewModel viewModel;

    public ActivityVipUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        planButton = root.findViewById(R.id.planButton);
        planButtonIcon = root.findViewById(R.id.planButtonIcon);
        webView = root.findViewById(R.id.webView);
        headerImage = root.findViewById(R.id.headerImage);
        planList = root.findViewById(R.id.planList);
        btnClose = root.findViewById(R.id.btnClose);
    }

    /**
     * Only id 1 is taken; for any other id the value is ignored and false tells the caller the
     * variable was not stored here.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        // A value that is not a VipViewModel throws ClassCastException here, while null is stored
        // as given.
        viewModel = (VipViewModel) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // The lambda reads viewModel at click time, not at bind time, so a later setVariable
        // changes which view model receives onClose.
        btnClose.setOnClickListener(v -> viewModel.onClose());
    }
}
