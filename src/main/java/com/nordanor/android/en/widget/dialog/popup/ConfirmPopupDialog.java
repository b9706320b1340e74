/*
 * The icon, message and button text go into the fragment arguments through newInstance, and
 * onCreateView reads them back when it builds the view. The confirm listener lives only in a
 * field, so it is not kept with the arguments, and the button reads it at click time.
 */
package com.nordanor.android.en.widget.dialog.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.PopupConfirmBinding;

/**
 * A popup with an optional icon, a message and one button. The button closes the popup, then runs
 * the confirm listener.
 */
public class ConfirmPopupDialog extends DialogFragment {

    /**
     * Keys written by newInstance and read by onCreateView; both sides must use the same ones.
     */
    private static final String ARG_ICON = "icon";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";

    private Runnable onConfirmListener;

    public static ConfirmPopupDialog newInstance(String message, String button) {
        // Passes icon 0, the value onCreateView treats as no icon.
        return newInstance(0, message, button);
    }

    public static ConfirmPopupDialog newInstance(@DrawableRes int icon, String message, String button) {
        // Arguments rather than fields, because the framework keeps the arguments when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, button);
        ConfirmPopupDialog dialog = new ConfirmPopupDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(Runnable listener) {
        onConfirmListener = listener;
    }

    /**
     * When false, back press and outside taps no longer close the popup; the button still does.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
    }

    public void show(FragmentManager manager) {
        show(manager, ConfirmPopupDialog.class.getSimpleName());
    }

    public void close() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PopupConfirmBinding binding = new PopupConfirmBinding(null, inflater.inflate(R.layout.popup_confirm, container, false));
        int icon = requireArguments().getInt(ARG_ICON);
        // Resource ids are never 0, so 0 can mark no icon; GONE also frees the icon's space in the
        // layout.
        if (icon != 0) {
            binding.imgIcon.setImageResource(icon);
        } else {
            binding.imgIcon.setVisibility(View.GONE);
        }
        binding.tvMessage.setText(requireArguments().getString(ARG_MESSAGE));
        binding.btnConfirm.setText(requireArguments().getString(ARG_BUTTON));
        binding.btnConfirm.setOnClickListener(v -> {
            // Dismissed before the listener runs, so a listener that shows another popup does so
            // after this one is closing.
            close();
            if (onConfirmListener != null) {
                onConfirmListener.run();
            }
        });
        return binding.getRoot();
    }
}
