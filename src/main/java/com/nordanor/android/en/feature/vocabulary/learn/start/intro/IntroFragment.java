/*
 * Inflates one fixed layout and does nothing more; it holds no state and sets no listeners.
 */
package com.nordanor.android.en.feature.vocabulary.learn.start.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nordanor.android.en.R;

/**
 * The game's opening card, shown while the start sound plays.
 */
public class IntroFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vocabulary_let_start, container, false);
    }
}
