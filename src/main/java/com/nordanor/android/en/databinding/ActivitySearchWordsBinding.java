/*
 * Holds the views of a word search screen, found by id under the root: back, search and clear
 * controls, a text field, an empty-state view and a result list. setVariable stores the view model
 * under id 1. executeBindings forwards search, clear and back clicks to it, and each lambda reads
 * the field at click time.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vocabulary.search.SearchWordsViewModel;

public class ActivitySearchWordsBinding extends ViewDataBinding {

    public final View btnBack;
    public final EditText etSearch;
    public final View btnSearch;
    public final View btnClear;
    public final View layoutEmpty;
    public final RecyclerView rvWords;

    /**
     * Null until setVariable is called with id 1.
     */
    private SearchWordsViewModel viewModel;

    public ActivitySearchWordsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnBack = root.findViewById(R.id.btnBack);
        etSearch = root.findViewById(R.id.etSearch);
        btnSearch = root.findViewById(R.id.btnSearch);
        btnClear = root.findViewById(R.id.btnClear);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
        rvWords = root.findViewById(R.id.rvWords);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        viewModel = (SearchWordsViewModel) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // runSearch receives no argument from this listener, so the text in etSearch is not passed
        // here.
        btnSearch.setOnClickListener(v -> viewModel.runSearch());
        btnClear.setOnClickListener(v -> viewModel.clearResults());
        btnBack.setOnClickListener(v -> viewModel.confirmExit());
    }
}
