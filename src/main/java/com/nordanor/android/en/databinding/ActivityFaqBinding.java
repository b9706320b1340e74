/*
 * Keeps the back view, search field and list of an FAQ screen, and sends back clicks to the
 * presenter supplied through setVariable. executeBindings attaches the listener, and the lambda
 * reads the presenter field when clicked.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.faq.FaqPresenter;

public class ActivityFaqBinding extends ViewDataBinding {

    public final View btnBack;
    public final EditText edtSearch;
    public final RecyclerView rvFaq;

    private FaqPresenter viewModel;

    public ActivityFaqBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnBack = root.findViewById(R.id.btnBack);
        edtSearch = root.findViewById(R.id.edtSearch);
        rvFaq = root.findViewById(R.id.rvFaq);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false for any id but 1 tells the caller this binding does not hold that
        // variable.
        if (variableId != 1) {
            return false;
        }
        viewModel = (FaqPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // The presenter has to be stored before the first back click, because the lambda reads the
        // field then.
        btnBack.setOnClickListener(v -> viewModel.goBack());
    }
}
