/*
 * A fragment that lists one level's learned words. newInstance stores the level in the arguments
 * and onCreateView reads it back. It wires a SearchWordsAdapter that forwards picks to the host
 * activity along with that level, then starts a fetch whose success fills the adapter. clearWords
 * swaps in an empty list but leaves the adapter's picks in place.
 */
package com.nordanor.android.en.ui.screen.vocabulary.words.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.nordanor.android.en.MochienApp;
import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.databinding.FragmentLearnedWordListBinding;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.screen.vocabulary.search.SearchWordsAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The learned words of one level, loaded from the backend. The words picked here go to the
 * screen (the Listener) with the tab's level.
 */
public class LearnedWordsTab extends Fragment {

    public interface Listener {
        void setTabWords(ArrayList<Vocabulary.Word> words, int level);
    }

    private static final String ARG_LEVEL = "level";

    private SearchWordsAdapter adapter;

    /**
     * The level travels in the arguments Bundle so it survives the system recreating the fragment
     * through its no-argument constructor.
     */
    public static LearnedWordsTab newInstance(int level) {
        LearnedWordsTab tab = new LearnedWordsTab();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        tab.setArguments(args);
        return tab;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int level = requireArguments().getInt(ARG_LEVEL);
        FragmentLearnedWordListBinding binding = new FragmentLearnedWordListBinding(null,
                inflater.inflate(R.layout.fragment_learned_word_list, container, false));
        // The host activity must implement Listener; the cast runs at each pick, so a host that
        // does not fails with ClassCastException on the first tap.
        adapter = new SearchWordsAdapter(words -> ((Listener) requireActivity()).setTabWords(words, level));
        binding.rvWords.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvWords.setAdapter(adapter);

        ((MochienApp) requireActivity().getApplication()).appComponent.dataManager()
                .fetchLearnedWords(level, new ApiService.Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Mapped as on the search screen; the fetch runs on every onCreateView, so
                        // a recreated view loads its words again.
                        adapter.setItems(new Gson().fromJson(response.toString(), Vocabulary.class).getWords());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The screen's own request for the level reports the error
                    }
                });
        return binding.getRoot();
    }

    public void clearWords() {
        // Needs onCreateView to have run first, since adapter is only set there.
        adapter.setItems(new ArrayList<>());
    }
}
