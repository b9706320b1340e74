/*
 * Shows FAQ questions and answers in a RecyclerView and narrows them by typed text. allItems keeps
 * the full list given to setItems, and shownItems is what binding and counting read. The filter
 * builds a new list of matches from allItems, swaps it into shownItems and redraws the whole list.
 * Setting new items clears any active filter.
 */
package com.nordanor.android.en.ui.screen.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.faq.FaqItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The FAQ list; its filter keeps the items whose question or answer holds the typed text.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> implements Filterable {

    private final LayoutInflater inflater;
    private List<FaqItem> allItems = new ArrayList<>();
    private List<FaqItem> shownItems = new ArrayList<>();

    public FaqAdapter(Context context, List<FaqItem> items) {
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    public void setItems(List<FaqItem> items) {
        // Copies the list, so later changes to the caller's list do not alter the adapter.
        // shownItems then points at this same copy until a filter runs.
        allItems = new ArrayList<>(items);
        shownItems = allItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FaqItem item = shownItems.get(position);
        holder.tvQuestion.setText(item.getQuestion());
        holder.tvAnswer.setText(item.getAnswer());
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case is ignored by lowering both sides with the root locale. An empty text is
                // contained in every string, so it keeps all items.
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                List<FaqItem> matches = new ArrayList<>();
                for (FaqItem item : allItems) {
                    // A plain substring match on either field: "pay" keeps an item whose answer
                    // says "Payment is monthly".
                    if (item.getQuestion().toLowerCase(Locale.ROOT).contains(text)
                            || item.getAnswer().toLowerCase(Locale.ROOT).contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread after performFiltering has run on a worker
                // thread, so the swap and the redraw happen where views may change.
                shownItems = (List<FaqItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvQuestion;
        final TextView tvAnswer;

        ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
