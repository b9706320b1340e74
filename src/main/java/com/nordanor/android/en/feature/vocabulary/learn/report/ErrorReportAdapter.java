/*
 * Binds a list of ErrorReportItem objects to the platform's multiple-choice rows, and flips an
 * item's checked flag when its row is tapped. The adapter keeps the caller's list object itself,
 * so the caller reads the learner's choices straight from its own items.
 */
package com.nordanor.android.en.feature.vocabulary.learn.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The report reasons as rows the learner checks and unchecks.
 */
public class ErrorReportAdapter extends RecyclerView.Adapter<ErrorReportAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ArrayList<ErrorReportItem> items;

    public ErrorReportAdapter(Context context, ArrayList<ErrorReportItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform layout simple_list_item_multiple_choice has a CheckedTextView as its root,
        // which is why this cast holds.
        return new ViewHolder((CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ErrorReportItem item = items.get(position);
        holder.text.setText(item.getContent());
        holder.text.setChecked(item.isChecked());
        // Each bind sets a new listener, so a recycled row toggles the item it now shows; the
        // model flips first and the row then copies the model's state.
        holder.text.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            holder.text.setChecked(item.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
