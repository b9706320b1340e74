/*
 * Binds words into the platform's multiple-choice row layout. onBindViewHolder sets each row's
 * check from pickedIndex, and the click handler toggles the same list, so the check marks stay in
 * step with the picks as rows are recycled.
 */
package com.nordanor.android.en.ui.screen.vocabulary.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.data.model.api.response.Vocabulary;

import java.util.ArrayList;

/**
 * Words with their meaning; tapping one picks or unpicks it. Picks are kept by word id across
 * item lists, and every change hands the picked list to the listener.
 */
public class SearchWordsAdapter extends RecyclerView.Adapter<SearchWordsAdapter.ViewHolder> {

    public interface Listener {
        void onWordsPicked(ArrayList<Vocabulary.Word> words);
    }

    private final Listener listener;
    private ArrayList<Vocabulary.Word> items = new ArrayList<>();
    private final ArrayList<Vocabulary.Word> picked = new ArrayList<>();

    public SearchWordsAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<Vocabulary.Word> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Matches by id, not equals, so a word object from a later result list still finds an earlier
     * pick with the same id; returns -1 when the word is absent.
     */
    private int pickedIndex(Vocabulary.Word word) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).getId() == word.getId()) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Vocabulary.Word word = items.get(position);
        holder.view.setText(word.getWord() + " – " + word.getMeaning());
        // Set on every bind, because a recycled row would otherwise keep the check of the word it
        // showed before.
        holder.view.setChecked(pickedIndex(word) >= 0);
        // Replaced on each bind, so the handler toggles this position's word and never the row's
        // previous one.
        holder.view.setOnClickListener(v -> {
            int index = pickedIndex(word);
            if (index >= 0) {
                picked.remove(index);
            } else {
                picked.add(word);
            }
            // index was taken before the toggle, so index < 0 means the word was just added and
            // the row becomes checked.
            holder.view.setChecked(index < 0);
            // The adapter's own list is passed, so later taps change the list the listener already
            // holds.
            listener.onWordsPicked(picked);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView view;

        ViewHolder(CheckedTextView view) {
            super(view);
            this.view = view;
        }
    }
}
