/*
 * newInstance stores the icon, question and both labels in the fragment arguments; onCreateView
 * reads them back and hands each button, with its label and listener, to bindButton. The listeners
 * are fields read when the view is built, so one set after onCreateView never reaches its button.
 */
package com.nordanor.android.en.widget.popup.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.PopupCommonBinding;

/**
 * A popup with an icon, a question and two buttons, agree and disagree. Each button closes the
 * popup, then runs its listener.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String ARG_ICON = "icon";
    private static final String ARG_QUESTION = "question";
    private static final String ARG_AGREE = "agree";
    private static final String ARG_DISAGREE = "disagree";

    private Runnable onAgreeListener;
    private Runnable onDisagreeListener;

    /**
     * The icon has no 0-means-none case here: onCreateView always sets it on the image view.
     */
    public static ConfirmDialogFragment newInstance(@DrawableRes int icon, String question, String agree, String disagree) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_QUESTION, question);
        args.putString(ARG_AGREE, agree);
        args.putString(ARG_DISAGREE, disagree);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Call before the view is created; bindButton captures the value at that moment.
     */
    public void setOnAgreeListener(Runnable listener) {
        onAgreeListener = listener;
    }

    public void setOnDisagreeListener(Runnable listener) {
        onDisagreeListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, ConfirmDialogFragment.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment attaches the returned view
        // itself.
        PopupCommonBinding binding = new PopupCommonBinding(null, inflater.inflate(R.layout.popup_common, container, false));
        binding.imgIcon.setImageResource(requireArguments().getInt(ARG_ICON));
        binding.tvQuestion.setText(requireArguments().getString(ARG_QUESTION));
        bindButton(binding.btnAgree, requireArguments().getString(ARG_AGREE), onAgreeListener);
        bindButton(binding.btnDisagree, requireArguments().getString(ARG_DISAGREE), onDisagreeListener);
        return binding.getRoot();
    }

    /**
     * Sets the label and a click handler that dismisses first, then runs the listener passed in if
     * it is not null; a null listener leaves a plain close button.
     */
    private void bindButton(Button button, String text, Runnable listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.run();
            }
        });
    }
}
