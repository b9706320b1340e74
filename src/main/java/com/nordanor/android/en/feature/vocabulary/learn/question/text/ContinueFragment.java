/*
 * Shows a flashcard for the activity's current word: its text, its phonetic spelling and its
 * translated meaning. It asks for no answer, so continue is turned on at once, and it hands the
 * activity the path of the word's audio file.
 */
package com.nordanor.android.en.feature.vocabulary.learn.question.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.databinding.FragmentLearnFlashcardBinding;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.en.util.LanguageUtil;

/**
 * The learn card of the current word: the word, how it sounds and what it means. The learner
 * goes on at once.
 */
public class ContinueFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LearningGameActivity game = (LearningGameActivity) requireActivity();
        VocabularyWord word = game.getCurrentWord();
        FragmentLearnFlashcardBinding binding = new FragmentLearnFlashcardBinding(null,
                inflater.inflate(R.layout.fragment_learn_flashcard, container, false));
        binding.tvWord.setText(word.getWord());
        binding.tvPhonetic.setText(word.getPhonetic());
        binding.tvMeaning.setText(game.getMeaningTranslation(word, LanguageUtil.getLanguage(game)));
        // The path is the app's private files directory plus an audio folder; an audio name of
        // cat.mp3 gives <files dir>/audio/cat.mp3.
        game.setWordFilePath(game.getFilesDir().getPath() + "/audio/" + word.getAudio());
        // Turned on here rather than on a tap, because the card has nothing to answer.
        game.toggleContinueButton(true);
        return binding.getRoot();
    }
}
