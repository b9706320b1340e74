/*
 * Gives callers the word list RecyclerView, found once by id in the inflated root. The field is
 * null if the layout has no such id.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;

public class FragmentLearnedWordListBinding extends ViewDataBinding {

    public final RecyclerView rvWords;

    public FragmentLearnedWordListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvWords = root.findViewById(R.id.rvWords);
    }
}
