/*
 * Shows a pause screen with one button that starts the review. When the view is created it hides
 * the activity's action buttons, and tapping the button calls the activity's
 * advanceProgressThenCheck.
 */
package com.nordanor.android.en.feature.vocabulary.learn.start.retry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.FragmentVocabularyRelaxBinding;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGameActivity;

/**
 * Between learning and review: the game's buttons hide until the learner starts the review.
 */
public class RetryFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LearningGameActivity game = (LearningGameActivity) requireActivity();
        // Hidden when the view is created; nothing in this fragment shows them again.
        game.hideActionButtons();
        FragmentVocabularyRelaxBinding binding = new FragmentVocabularyRelaxBinding(null,
                inflater.inflate(R.layout.fragment_vocabulary_relax, container, false));
        // The listener captures the activity cast above, so it acts on the activity that created
        // this view.
        binding.btnStartReview.setOnClickListener(v -> game.advanceProgressThenCheck());
        return binding.getRoot();
    }
}
