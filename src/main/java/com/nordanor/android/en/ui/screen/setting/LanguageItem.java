/*
 * Row data for the language spinner: the shown label, a drawable resource id for the flag, and the
 * language code, all fixed at construction.
 */
package com.nordanor.android.en.ui.screen.setting;

import androidx.annotation.DrawableRes;

public class LanguageItem {

    private final String label;
    private final int icon;
    private final String code;

    public LanguageItem(String label, @DrawableRes int icon, String code) {
        this.label = label;
        this.icon = icon;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }
}
