/*
 * Builds a multiple-choice question: the current word's meaning in the app language at the top,
 * then one button for each word the presenter holds. The presenter's answer is cleared and the
 * activity's continue button is turned off until the learner taps a word, which then becomes the
 * answer.
 */
package com.nordanor.android.en.feature.vocabulary.learn.question.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.databinding.FragmentLearnFillWordBinding;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGamePresenter;
import com.nordanor.android.en.util.LanguageUtil;

/**
 * A choice: the current word's meaning, and the lesson's words to pick it from.
 */
public class QuizFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LearningGameActivity game = (LearningGameActivity) requireActivity();
        LearningGamePresenter presenter = game.getBinding().getViewModel();
        // Clears any answer left from the previous question, so an earlier pick is not checked
        // against this one.
        presenter.setAnswer(null);
        FragmentLearnFillWordBinding binding = new FragmentLearnFillWordBinding(null,
                inflater.inflate(R.layout.fragment_learn_fill_word, container, false));
        binding.tvMeaning.setText(game.getMeaningTranslation(game.getCurrentWord(), LanguageUtil.getLanguage(game)));
        game.toggleContinueButton(false);
        // Buttons are added in the order of presenter.getWords(); tapping another button replaces
        // the answer, so only the last pick counts.
        for (VocabularyWord option : presenter.getWords()) {
            Button button = new Button(requireContext());
            button.setText(option.getWord());
            button.setOnClickListener(v -> {
                presenter.setAnswer(option.getWord());
                game.toggleContinueButton(true);
            });
            binding.layoutOptions.addView(button);
        }
        return binding.getRoot();
    }
}
