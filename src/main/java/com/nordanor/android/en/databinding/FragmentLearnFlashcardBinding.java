/*
 * Holds typed references to the word, phonetic and meaning text views, found once by id when the
 * binding is built. A missing id leaves its field null.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class FragmentLearnFlashcardBinding extends ViewDataBinding {

    public final TextView tvWord;
    public final TextView tvPhonetic;
    public final TextView tvMeaning;

    public FragmentLearnFlashcardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvWord = root.findViewById(R.id.tvWord);
        tvPhonetic = root.findViewById(R.id.tvPhonetic);
        tvMeaning = root.findViewById(R.id.tvMeaning);
    }
}
