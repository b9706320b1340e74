/*
 * Holds the word label and heart checkbox of one list item, each found once by id in the
 * constructor. A missing id leaves its field null.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class ItemEndingStatisticalBinding extends ViewDataBinding {

    public final TextView tvWord;
    /**
     * Must be a CheckBox in the layout, or the assignment throws ClassCastException.
     */
    public final CheckBox cbHeart;

    public ItemEndingStatisticalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvWord = root.findViewById(R.id.tvWord);
        cbHeart = root.findViewById(R.id.cbHeart);
    }
}
