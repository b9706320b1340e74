/*
 * RecyclerView adapter over the lesson's words, one row each with the word and a heart checkbox.
 * Whether a heart is checked on bind comes from the map of hearted words keyed by word id; the
 * adapter never changes that map itself, it reports taps to the listener and waits for
 * updateSelectedWords.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.databinding.ItemEndingStatisticalBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lesson's words, each with a heart that marks it known by heart.
 */
public class StatisticalAdapter extends RecyclerView.Adapter<StatisticalAdapter.ViewHolder> {

    public interface WordToggleListener {
        void toggleWord(int index);
    }

    private final WordToggleListener listener;
    private final ArrayList<VocabularyWord> words;
    /**
     * Keyed by word id, not by list position; only containsKey is read here.
     */
    private HashMap<Integer, VocabularyWord> heartMap;

    public StatisticalAdapter(WordToggleListener listener, ArrayList<VocabularyWord> words, HashMap<Integer, VocabularyWord> heartMap) {
        this.listener = listener;
        this.words = words;
        this.heartMap = heartMap;
    }

    public void updateSelectedWords(HashMap<Integer, VocabularyWord> heartMap) {
        // Replaces the map and redraws every row, since any heart may have changed.
        this.heartMap = heartMap;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemEndingStatisticalBinding(null,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ending_statistical, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VocabularyWord word = words.get(position);
        holder.binding.tvWord.setText(word.getWord());
        // Checked state is set on each bind, so a recycled checkbox does not keep the previous
        // row's state.
        holder.binding.cbHeart.setChecked(heartMap.containsKey(word.getId()));
        // The tap reports the row's current position, read at tap time, not the word id.
        holder.binding.cbHeart.setOnClickListener(v -> listener.toggleWord(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemEndingStatisticalBinding binding;

        ViewHolder(ItemEndingStatisticalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
