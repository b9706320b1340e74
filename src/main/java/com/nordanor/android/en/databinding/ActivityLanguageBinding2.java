/*
 * Looks up four language buttons and four matching layouts by id under the root view and exposes
 * them as public final fields. It takes no variable and attaches no listeners itself.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class ActivityLanguageBinding2 extends ViewDataBinding {

    /**
     * Buttons and layouts pair up by language name; each field is null if its id is absent from
     * the inflated layout.
     */
    public final View btnVietnamese;
    public final View btnJapanese;
    public final View btnKorean;
    public final View btnThai;
    public final ViewGroup layoutVietnamese;
    public final ViewGroup layoutJapanese;
    public final ViewGroup layoutKorean;
    public final ViewGroup layoutThai;

    public ActivityLanguageBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnVietnamese = root.findViewById(R.id.btnVietnamese);
        btnJapanese = root.findViewById(R.id.btnJapanese);
        btnKorean = root.findViewById(R.id.btnKorean);
        btnThai = root.findViewById(R.id.btnThai);
        layoutVietnamese = root.findViewById(R.id.layoutVietnamese);
        layoutJapanese = root.findViewById(R.id.layoutJapanese);
        layoutKorean = root.findViewById(R.id.layoutKorean);
        layoutThai = root.findViewById(R.id.layoutThai);
    }
}
