/*
 * Builds a typed-answer question: the current word's meaning is shown, and every edit of the
 * answer field is copied into the presenter as the answer. The activity's continue button starts
 * off and then follows whether the field holds any text.
 */
package com.nordanor.android.en.feature.vocabulary.learn.question.result;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.FragmentLearnWriteWordBinding;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGamePresenter;
import com.nordanor.android.en.util.LanguageUtil;

/**
 * The current word's meaning, and the word to type for it.
 */
public class ResultFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LearningGameActivity game = (LearningGameActivity) requireActivity();
        LearningGamePresenter presenter = game.getBinding().getViewModel();
        // Starts from no answer, so nothing from an earlier question carries over.
        presenter.setAnswer(null);
        FragmentLearnWriteWordBinding binding = new FragmentLearnWriteWordBinding(null,
                inflater.inflate(R.layout.fragment_learn_write_word, container, false));
        binding.tvMeaning.setText(game.getMeaningTranslation(game.getCurrentWord(), LanguageUtil.getLanguage(game)));
        game.toggleContinueButton(false);
        // Only afterTextChanged does any work; TextWatcher requires the other two callbacks, and
        // they are left empty.
        binding.edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.setAnswer(s.toString());
                // Any length above zero turns continue on, spaces included; typing "a" stores "a"
                // and turns it on, and deleting it stores "" and turns it off again.
                game.toggleContinueButton(s.length() > 0);
            }
        });
        return binding.getRoot();
    }
}
