/*
 * Collects the views of a word-learning game screen, found by id under the root: check controls,
 * feedback layouts, audio, translate and report controls with their shadow images, word, phonetic,
 * meaning and example texts, a progress bar, a hint view and a close view. It also exposes the
 * stored presenter through getViewModel. setVariable keeps the presenter under id 1, and
 * executeBindings attaches only the close listener, which reads the field at click time.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGamePresenter;

public class ActivityLearningGameBinding2 extends ViewDataBinding {

    /**
     * Active and inactive check buttons are separate views with separate ids, each typed as
     * Button.
     */
    public final Button btnCheck;
    public final Button btnCheckInactive;
    public final ViewGroup layoutCheck;
    public final ViewGroup layoutFeedback;
    public final ViewGroup layoutFeedbackContent;
    public final ImageView imgAudio;
    public final View btnTranslate;
    public final View btnReport;
    /**
     * The shadow images are distinct fields from imgAudio, btnTranslate and btnReport, each looked
     * up by its own id.
     */
    public final ImageView imgAudioShadow;
    public final ImageView imgTranslateShadow;
    public final ImageView imgReportShadow;
    public final TextView tvWord;
    public final TextView tvPhonetic;
    public final TextView tvMeaning;
    public final TextView tvExample;
    public final TextView tvExampleTranslation;
    public final ViewGroup layoutRoot;
    public final ProgressBar progressBar;
    public final View viewLearnHint;
    public final View btnClose;

    private LearningGamePresenter viewModel;

    public ActivityLearningGameBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnCheck = root.findViewById(R.id.btnCheck);
        btnCheckInactive = root.findViewById(R.id.btnCheckInactive);
        layoutCheck = root.findViewById(R.id.layoutCheck);
        layoutFeedback = root.findViewById(R.id.layoutFeedback);
        layoutFeedbackContent = root.findViewById(R.id.layoutFeedbackContent);
        imgAudio = root.findViewById(R.id.imgAudio);
        btnTranslate = root.findViewById(R.id.btnTranslate);
        btnReport = root.findViewById(R.id.btnReport);
        imgAudioShadow = root.findViewById(R.id.imgAudioShadow);
        imgTranslateShadow = root.findViewById(R.id.imgTranslateShadow);
        imgReportShadow = root.findViewById(R.id.imgReportShadow);
        tvWord = root.findViewById(R.id.tvWord);
        tvPhonetic = root.findViewById(R.id.tvPhonetic);
        tvMeaning = root.findViewById(R.id.tvMeaning);
        tvExample = root.findViewById(R.id.tvExample);
        tvExampleTranslation = root.findViewById(R.id.tvExampleTranslation);
        layoutRoot = root.findViewById(R.id.layoutRoot);
        progressBar = root.findViewById(R.id.progressBar);
        viewLearnHint = root.findViewById(R.id.viewLearnHint);
        btnClose = root.findViewById(R.id.btnClose);
    }

    /**
     * Returns whatever setVariable last stored, or null before any call with id 1.
     */
    public LearningGamePresenter getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        // Throws ClassCastException if value is not a LearningGamePresenter; null clears the
        // field.
        viewModel = (LearningGamePresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // A close click calls showExitDialog on the presenter rather than closing the screen from
        // here.
        btnClose.setOnClickListener(v -> viewModel.showExitDialog());
    }
}
