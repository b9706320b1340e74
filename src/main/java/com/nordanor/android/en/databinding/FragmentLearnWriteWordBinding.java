/*
 * Exposes the meaning label and the answer input of its layout, both looked up once by id in the
 * constructor. A field is null when its id is absent.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class FragmentLearnWriteWordBinding extends ViewDataBinding {

    public final TextView tvMeaning;
    /**
     * Must be an EditText in the layout, or the constructor throws ClassCastException.
     */
    public final EditText edtAnswer;

    public FragmentLearnWriteWordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvMeaning = root.findViewById(R.id.tvMeaning);
        edtAnswer = root.findViewById(R.id.edtAnswer);
    }
}
