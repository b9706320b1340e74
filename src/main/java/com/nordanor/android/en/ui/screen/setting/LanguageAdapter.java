/*
 * Spinner adapter that draws each language as a single text row with its flag as a leading
 * drawable, both in the closed spinner and in its drop-down list.
 */
package com.nordanor.android.en.ui.screen.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The language spinner's rows: the flag and the language's name.
 */
public class LanguageAdapter extends ArrayAdapter<LanguageItem> {

    public LanguageAdapter(Context context, ArrayList<LanguageItem> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        // Drop-down rows use a separate platform layout from the collapsed row.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, super.getDropDownView(position, convertView, parent));
    }

    private View bind(int position, View row) {
        LanguageItem item = getItem(position);
        // The cast holds because both platform layouts have a TextView at the root.
        TextView text = (TextView) row;
        text.setText(item.getLabel());
        // The relative start side puts the flag on the right in right-to-left layouts; the zeros
        // leave the other sides empty.
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        return row;
    }
}
