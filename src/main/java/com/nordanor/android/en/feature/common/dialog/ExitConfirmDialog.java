/*
 * Shows the exit-game popup as a DialogFragment and reports the exit choice through a Runnable.
 * Callers create it with newInstance, set the listener, then call showDialog. The view is inflated
 * and its buttons are wired each time onCreateView runs.
 */
package com.nordanor.android.en.feature.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.PopupExitGameBinding;

/**
 * Asks whether to leave the game: exit runs the confirm listener, stay closes the popup.
 */
public class ExitConfirmDialog extends DialogFragment {

    private Runnable onConfirmListener;

    public static ExitConfirmDialog newInstance() {
        return new ExitConfirmDialog();
    }

    public void setOnConfirmListener(Runnable listener) {
        onConfirmListener = listener;
    }

    /**
     * Uses the simple class name as the fragment tag, so findFragmentByTag with that name finds a
     * shown instance.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, ExitConfirmDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes no DataBindingComponent, and attachToRoot false lets the dialog fragment attach
        // the returned view itself.
        PopupExitGameBinding binding = new PopupExitGameBinding(null, inflater.inflate(R.layout.popup_exit_game, container, false));
        // Stay only closes the popup and never runs the listener.
        binding.btnStay.setOnClickListener(v -> dismiss());
        binding.btnExit.setOnClickListener(v -> {
            // Dismisses first, then runs the listener, so the popup is already closing when the
            // caller reacts; the listener must be set before exit is clicked, or run() throws
            // NullPointerException.
            dismiss();
            onConfirmListener.run();
        });
        return binding.getRoot();
    }
}
