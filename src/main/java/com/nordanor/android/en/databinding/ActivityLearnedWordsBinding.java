/*
 * Holds the views of a learned-words screen: back and search controls, a word count text, five
 * level tabs each made of a text, an indicator and an underline view, and a ViewPager. The view
 * model arrives through setVariable with id 1. executeBindings attaches seven listeners that
 * forward tab, search and back clicks to it, and each lambda reads the view-model field when the
 * click happens.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vocabulary.words.LearnedWordsViewModel;

public class ActivityLearnedWordsBinding extends ViewDataBinding {

    public final View btnBack;
    public final View btnSearch;
    public final TextView tvWordCount;
    /**
     * The five level groups share one naming pattern with suffixes 1 to 5; adding a level means a
     * new field trio, a lookup in the constructor and a listener in executeBindings.
     */
    public final TextView tvLevel1;
    public final View levelIndicator1;
    public final View levelUnderline1;
    public final TextView tvLevel2;
    public final View levelIndicator2;
    public final View levelUnderline2;
    public final TextView tvLevel3;
    public final View levelIndicator3;
    public final View levelUnderline3;
    public final TextView tvLevel4;
    public final View levelIndicator4;
    public final View levelUnderline4;
    public final TextView tvLevel5;
    public final View levelIndicator5;
    public final View levelUnderline5;
    /**
     * Stays null if the layout has no view with R.id.viewPager.
     */
    public final ViewPager viewPager;

    private LearnedWordsViewModel viewModel;

    public ActivityLearnedWordsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnBack = root.findViewById(R.id.btnBack);
        btnSearch = root.findViewById(R.id.btnSearch);
        tvWordCount = root.findViewById(R.id.tvWordCount);
        tvLevel1 = root.findViewById(R.id.tvLevel1);
        levelIndicator1 = root.findViewById(R.id.levelIndicator1);
        levelUnderline1 = root.findViewById(R.id.levelUnderline1);
        tvLevel2 = root.findViewById(R.id.tvLevel2);
        levelIndicator2 = root.findViewById(R.id.levelIndicator2);
        levelUnderline2 = root.findViewById(R.id.levelUnderline2);
        tvLevel3 = root.findViewById(R.id.tvLevel3);
        levelIndicator3 = root.findViewById(R.id.levelIndicator3);
        levelUnderline3 = root.findViewById(R.id.levelUnderline3);
        tvLevel4 = root.findViewById(R.id.tvLevel4);
        levelIndicator4 = root.findViewById(R.id.levelIndicator4);
        levelUnderline4 = root.findViewById(R.id.levelUnderline4);
        tvLevel5 = root.findViewById(R.id.tvLevel5);
        levelIndicator5 = root.findViewById(R.id.levelIndicator5);
        levelUnderline5 = root.findViewById(R.id.levelUnderline5);
        viewPager = root.findViewById(R.id.viewPager);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id except 1, leaving viewModel untouched.
        if (variableId != 1) {
            return false;
        }
        viewModel = (LearnedWordsViewModel) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Each tab text maps to its own method, so tvLevel3 calls showLevel3. Only the texts get
        // listeners, not the indicator or underline views.
        tvLevel1.setOnClickListener(v -> viewModel.showLevel1());
        tvLevel2.setOnClickListener(v -> viewModel.showLevel2());
        tvLevel3.setOnClickListener(v -> viewModel.showLevel3());
        tvLevel4.setOnClickListener(v -> viewModel.showLevel4());
        tvLevel5.setOnClickListener(v -> viewModel.showLevel5());
        btnSearch.setOnClickListener(v -> viewModel.openSearch());
        // Back goes to confirmExit on the view model; this binding does not finish the screen
        // itself.
        btnBack.setOnClickListener(v -> viewModel.confirmExit());
    }
}
