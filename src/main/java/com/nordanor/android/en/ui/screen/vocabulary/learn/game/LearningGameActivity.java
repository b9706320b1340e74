/*
 * Runs a vocabulary lesson game screen. It reads a Lesson from the launching intent as Gson JSON,
 * loads the lesson's word list from a word.json file under app storage, and hands both to the view
 * model before showing an intro fragment. When the start sound finishes, the first onCheckAnswer
 * call runs, and from then on the check button drives a two-press cycle: one press grades the
 * answer, shows a colored feedback panel and animates the progress bar, and the next press swaps
 * in a question fragment chosen by the view model's question type, or at random during the review
 * phase. The feedback panel can be dragged vertically between the minY and maxY fields, and maxY
 * is recomputed after each layout change. Extra actions replay the word audio, toggle the example
 * translation and send an error report from a bottom sheet.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.game;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundPlayer;
import com.nordanor.android.en.data.model.lesson.Lesson;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.databinding.ActivityLearningGameBinding2;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.feature.common.dialog.ExitConfirmDialog;
import com.nordanor.android.en.feature.vocabulary.learn.start.retry.RetryFragment;
import com.nordanor.android.en.feature.vocabulary.learn.start.intro.IntroFragment;
import com.nordanor.android.en.feature.vocabulary.learn.report.ErrorReportAdapter;
import com.nordanor.android.en.feature.vocabulary.learn.report.ErrorReportItem;
import com.nordanor.android.en.feature.vocabulary.learn.question.result.ResultFragment;
import com.nordanor.android.en.feature.vocabulary.learn.question.text.ContinueFragment;
import com.nordanor.android.en.feature.vocabulary.learn.question.quiz.QuizFragment;
import com.nordanor.android.en.util.FileUtil;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ScreenUtil;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.LearnEndingActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class LearningGameActivity extends BaseActivity<ActivityLearningGameBinding2, LearningGamePresenter> implements LearningGameView, View.OnTouchListener {

    /**
     * newIntent stores the lesson JSON under this key and init reads it back, so both must use the
     * same key.
     */
    private static final String LESSON_ARGUMENT_KEY = "ARGUMENT_LESSON";

    /**
     * minY and maxY bound the top of the dragged feedback panel; touchOffset is the gap between
     * the panel top and the finger, recorded on ACTION_DOWN.
     */
    private float minY;
    private float maxY;
    private float touchOffset;

    /**
     * Created on the first report and reused afterwards; its content view is replaced each time it
     * opens.
     */
    private BottomSheetDialog errorSheet;
    /**
     * Set by showRetryScreen so that the next showAnswerFeedback call fills and colors the panel
     * but leaves it hidden; the flag clears after one use.
     */
    private boolean skipNextFeedback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        // init reads binding views and mViewModel, so it runs only after super.onCreate and after
        // the navigator is set.
        init();
    }

    @Override
    protected void onDestroy() {
        // Dọn dẹp resource âm thanh khi thoát màn hình
        SoundPlayer.getInstance().release();
        super.onDestroy();
    }

    /**
     * The whole lesson is serialized to a JSON string extra, and init parses it back with a
     * TypeToken, so Lesson must stay Gson-serializable.
     */
    public static Intent newIntent(Context context, Lesson lesson) {
        Intent intent = new Intent(context, LearningGameActivity.class);
        intent.putExtra(LESSON_ARGUMENT_KEY, new Gson().toJson(lesson));
        return intent;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The start time is recorded in epoch milliseconds before the game is prepared and before
        // the lesson is read.
        mViewModel.getDataManager().setLearnStartTime(Calendar.getInstance().getTimeInMillis());
        mViewModel.prepareGame();

        // Đọc lesson được gửi qua intent
        Gson gson = new Gson();
        String lessonJson = getIntent().getStringExtra(LESSON_ARGUMENT_KEY);
        Type type = new TypeToken<Lesson>() {}.getType();
        // A missing extra makes fromJson return null, so the activity must be launched through
        // newIntent.
        Lesson lesson = gson.fromJson(lessonJson, type);
        mViewModel.setLesson(lesson);

        // The lesson folder is filesDir/courseFolder/lessonFolder; for example, course "c1" and
        // lesson "l2" give ".../files/c1/l2".
        String fileLocation = getFilesDir().getPath() + "/" + lesson.getCourseFolder() + '/' + lesson.getLessonFolder();
        mViewModel.setLessonPath(fileLocation);
        String jsonString = FileUtil.readFile(mViewModel.getLessonPath(), "word.json");

        // Nạp danh sách từ vựng của lesson cho game
        type = new TypeToken<List<VocabularyWord>>() {}.getType();
        // The TypeToken makes Gson build a List of VocabularyWord objects instead of generic maps.
        mViewModel.setWords(gson.fromJson(jsonString, type));

        // Ẩn tạm thời 2 button cho đến khi bắt đầu game
        binding.btnCheckInactive.setVisibility(View.INVISIBLE);
        binding.layoutCheck.setVisibility(View.INVISIBLE);

        // Phát âm thanh bắt đầu game, phát xong thì chuyển sang bước tiếp theo
        SoundPlayer.getInstance().playMusic(this, R.raw.start_game, mViewModel.getMusicSetting(), this::onStartSoundDone);

        // Hiển thị màn hình intro đầu tiên cho vocabulary game
        replaceFragmentFade(R.id.flGameLearning, new IntroFragment());

        // The feedback panel stays hidden until the first grading, and this activity handles its
        // touches so it can be dragged.
        binding.layoutFeedback.setVisibility(View.INVISIBLE);
        binding.layoutFeedback.setOnTouchListener(this);

        // The top inset reported by ScreenUtil is the highest top position the panel may be
        // dragged to.
        minY = ScreenUtil.getTopInset(this);
        // Each step counts as 100 progress units so the bar can animate smoothly between steps;
        // for example, 10 steps give a max of 1000, and 3 completed steps mean progress 300.
        resetProgressBar();

        // Gắn sự kiện click cho các button
        ViewUtil.setupButtonClick(binding.btnCheck, binding.layoutCheck, binding.btnCheck.getId(), 15, this::onCheckAnswer);
        ViewUtil.setupButtonClick(binding.imgAudio, binding.layoutFeedbackContent, binding.imgAudio.getId(), 10, this::playWordAudio);
        ViewUtil.setupButtonClick(binding.btnTranslate, binding.layoutFeedbackContent, binding.btnTranslate.getId(), 10, this::toggleExplanation);
        ViewUtil.setupButtonClick(binding.btnReport, binding.layoutFeedbackContent, binding.btnReport.getId(), 10, this::showErrorReportSheet);
    }

    /**
     * Starting the game takes the same onCheckAnswer path as a button press, so play begins once
     * the start sound finishes. The MediaPlayer argument is unused.
     */
    private void onStartSoundDone(MediaPlayer player) {
        onCheckAnswer();
    }

    /**
     * GONE removes both buttons from layout, unlike toggleContinueButton, which uses INVISIBLE and
     * keeps their space.
     */
    public void hideActionButtons() {
        binding.layoutCheck.setVisibility(View.GONE);
        binding.btnCheckInactive.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the pair is shown: the active layoutCheck when visible is true, otherwise the
     * inactive twin.
     */
    public void toggleContinueButton(boolean isVisible) {
        binding.layoutCheck.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        binding.btnCheckInactive.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    public String getLessonDirectory() {
        return mViewModel.getLessonPath();
    }

    /**
     * The label set here decides what the next press does, because onCheckAnswer compares
     * btnCheck's text with the check label. The inactive button stays shown until
     * toggleContinueButton enables the active one.
     */
    public void setActionLabel(String label) {
        binding.btnCheck.setText(label);
        binding.layoutCheck.setVisibility(View.INVISIBLE);

        binding.btnCheckInactive.setText(label);
        binding.btnCheckInactive.setVisibility(View.VISIBLE);
    }

    public void setWordFilePath(String path) {
        mViewModel.setWordFilePath(path);
    }

    /**
     * currentIndex must be within the word list, or get throws IndexOutOfBoundsException.
     */
    public VocabularyWord getCurrentWord() {
        return mViewModel.getWords().get(mViewModel.getCurrentIndex());
    }

    /**
     * Vietnamese is the base meaning. Thai, Japanese and Korean fall back to it when their field
     * is null, and any other code gets it directly; for example, "ja" with a null Japanese meaning
     * returns the Vietnamese text. lang must be non-null, since a switch on a null String throws.
     */
    public String getMeaningTranslation(VocabularyWord word, String lang) {
        switch (lang) {
            case "vi": {
                return word.getMeaningVi();
            }
            case "th": {
                return word.getMeaningTh() != null ? word.getMeaningTh() : word.getMeaningVi();
            }
            case "ja": {
                return word.getMeaningJa() != null ? word.getMeaningJa() : word.getMeaningVi();
            }
            case "ko" : {
                return word.getMeaningKo() != null ? word.getMeaningKo() : word.getMeaningVi();
            }
            default: {
                return word.getMeaningVi();
            }
        }
    }

    /**
     * Unlike meanings, missing Thai, Japanese or Korean examples fall back to an empty string, not
     * to Vietnamese, so the translation line shows nothing.
     */
    private String getExampleTranslation(VocabularyWord word, String lang) {
        switch (lang) {
            case "vi": {
                return word.getExampleVi();
            }
            case "th": {
                return word.getExampleTh() != null ? word.getExampleTh() : "";
            }
            case "ja": {
                return word.getExampleJa() != null ? word.getExampleJa() : "";
            }
            case "ko": {
                return word.getExampleKo() != null ? word.getExampleKo() : "";
            }
            default: {
                return word.getExampleVi();
            }
        }
    }

    // Sau khi câu trả lời được kiểm tra, hiển thị câu trả lời và giải thích cho người dùng
    public void showAnswerFeedback(boolean correct) {
        VocabularyWord word = mViewModel.getWords().get(mViewModel.getCurrentIndex());

        binding.tvWord.setText(word.getWord());
        binding.tvPhonetic.setText(word.getPhonetic());
        // The word type is appended in parentheses; for example, meaning "cat" and type "noun"
        // display as "cat (noun)".
        binding.tvMeaning.setText(getMeaningTranslation(word, LanguageUtil.getLanguage(this)) + " (" + word.getWordType() + ")");

        binding.tvExample.setText(word.getExample());
        // The translation starts hidden on every question; toggleExplanation reveals it.
        binding.tvExampleTranslation.setVisibility(View.GONE);
        binding.tvExampleTranslation.setText(getExampleTranslation(word, LanguageUtil.getLanguage(this)));

        // Correct and wrong answers differ only in effect sound, panel color and button shadows.
        // Both play the word audio once the effect sound completes.
        if (correct) {
            SoundPlayer.getInstance().playEffectWithCompletion(this, R.raw.right_answer, this::playAudioAfterRight, mViewModel.getSoundEffectSetting());
            binding.layoutFeedback.setBackgroundColor(getColor(R.color.game_correct_answer));
            binding.imgAudioShadow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_correct_shadow));
            binding.imgTranslateShadow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_correct_shadow));
            binding.imgReportShadow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_correct_shadow));
        } else {
            SoundPlayer.getInstance().playEffectWithCompletion(this, R.raw.wrong_answer, this::playAudioAfterWrong, mViewModel.getSoundEffectSetting());
            binding.layoutFeedback.setBackgroundColor(getColor(R.color.game_incorrect_answer));
            binding.imgAudioShadow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_incorrect_shadow));
            binding.imgTranslateShadow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_incorrect_shadow));
            binding.imgReportShadow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_incorrect_shadow));
        }
        if (skipNextFeedback) {
            skipNextFeedback = false;
        } else {
            binding.layoutFeedback.setVisibility(View.VISIBLE);
        }
        // maxY is the lowest top position at which the whole feedback panel still fits inside the
        // root layout. It is recomputed after the next layout whenever the panel's content changes
        // height.
        binding.layoutFeedback.post(() -> maxY = binding.layoutRoot.getHeight() - binding.layoutFeedback.getHeight());
    }

    // Khi người dùng bấm nút CHECK/Tiếp tục: lần đầu kiểm tra câu trả lời và hiển thị phản hồi,
    // sau đó chuyển sang câu hỏi tiếp theo theo loại câu hỏi.
    @Override
    public void onCheckAnswer() {
        // Every press, grading or advancing, plays the click sound and hides the keyboard.
        SoundPlayer.getInstance().playEffect(this, R.raw.click_sound, mViewModel.getSoundEffectSetting());
        hideKeyboard();

        // Lần đầu tiên người dùng nhấp vào nút CHECK, kiểm tra câu trả lời của họ
        // nút Tiếp tục để chuyển sang câu hỏi thử nghiệm tiếp theo.
        String checkLabel = getString(R.string.vocabulary_game_check);
        String continueLabel = getString(R.string.vocabulary_game_continue);

        // The mode comes from the button text: if it equals the localized check label, this press
        // grades; any other text means advance. Every label change below therefore chooses what
        // the next press does.
        if (binding.btnCheck.getText().equals(checkLabel)) {
            binding.btnCheck.setText(continueLabel);
            showAnswerFeedback(mViewModel.isAnswerCorrect());

            // Animates from the current progress to completedSteps*100 and is skipped when already
            // there; for example, progress 200 with 3 completed steps animates 200 to 300 over
            // 1250 ms. setAutoCancel stops an earlier animator running on the same property.
            if (binding.progressBar.getProgress() != mViewModel.getCompletedSteps() * 100) {
                ObjectAnimator progressAnim = ObjectAnimator.ofInt(binding.progressBar, "progress", binding.progressBar.getProgress(), mViewModel.getCompletedSteps() * 100);
                progressAnim.setDuration(1250);
                progressAnim.setAutoCancel(true);
                progressAnim.setInterpolator(new DecelerateInterpolator());
                progressAnim.start();
            }
            // After grading, only type 1 carries on to advance in the same press. Other types
            // return, so the user sees the feedback and presses Continue.
            if (mViewModel.getQuestionType() != 1) {
                return;
            }
        }
        // A type-3 question reaches this point only on the continue press, since its grading press
        // returned above; the panel is hidden and the result is saved.
        if (mViewModel.getQuestionType() == 3) {
            binding.layoutFeedback.setVisibility(View.GONE);
            mViewModel.saveResult();
        }

        // In review phase, nextQuestion is not called here, unlike in the learning phase; the next
        // fragment is picked at random instead.
        if (mViewModel.isReviewPhase()) {
            binding.viewLearnHint.setVisibility(View.GONE);

            // When currentIndex has reached the list size, neither branch changes the screen.
            if (mViewModel.getCurrentIndex() < mViewModel.getWords().size()) {
                binding.viewLearnHint.setVisibility(View.GONE);
                binding.layoutFeedback.setVisibility(View.GONE);
                binding.tvExampleTranslation.setVisibility(View.GONE);
                // The check label makes the next press grade the new quiz or result question.
                setActionLabel(checkLabel);

                // The choice is a coin flip: a new Random gives each fragment a 50 percent chance.
                if (new Random().nextBoolean()) {
                    replaceFragmentSlideNow(R.id.flGameLearning, new QuizFragment());
                } else {
                    replaceFragmentSlideNow(R.id.flGameLearning, new ResultFragment());
                }
            }
        } else {
            if (mViewModel.getCurrentIndex() < mViewModel.getWords().size()) {
                // nextQuestion runs first, so the type tested below belongs to the new question; a
                // type other than 1, 2 or 3 changes nothing.
                mViewModel.nextQuestion();
                // Type 1 shows the hint and uses the Continue label, so the next press advances
                // without grading. The inactive button stays until the fragment enables the active
                // one.
                if (mViewModel.getQuestionType() == 1) {
                    binding.viewLearnHint.setVisibility(View.VISIBLE);
                    binding.layoutFeedback.setVisibility(View.GONE);
                    binding.tvExampleTranslation.setVisibility(View.GONE);
                    setActionLabel(continueLabel);
                    binding.layoutCheck.setVisibility(View.INVISIBLE);
                    binding.btnCheckInactive.setVisibility(View.VISIBLE);
                    replaceFragmentSlide(R.id.flGameLearning, new ContinueFragment());
                } else if (mViewModel.getQuestionType() == 2) {
                    binding.viewLearnHint.setVisibility(View.GONE);
                    binding.layoutFeedback.setVisibility(View.GONE);
                    binding.tvExampleTranslation.setVisibility(View.GONE);
                    binding.btnCheck.setText(checkLabel);
                    binding.btnCheckInactive.setText(checkLabel);
                    replaceFragmentSlideNow(R.id.flGameLearning, new QuizFragment());
                } else if (mViewModel.getQuestionType() == 3) {
                    binding.viewLearnHint.setVisibility(View.GONE);
                    binding.layoutFeedback.setVisibility(View.GONE);
                    binding.tvExampleTranslation.setVisibility(View.GONE);
                    binding.btnCheck.setText(checkLabel);
                    binding.btnCheckInactive.setText(checkLabel);
                    replaceFragmentSlideNow(R.id.flGameLearning, new ResultFragment());
                }
            }
        }
    }

    @Override
    public void showRetryScreen() {
        // The flag is set before the retry fragment appears, so the next grading fills the
        // feedback panel without showing it.
        skipNextFeedback = true;
        replaceFragmentFade(R.id.flGameLearning, new RetryFragment());
    }

    /**
     * Runs the same progress animation as a grading press, then defers to onCheckAnswer, where the
     * button label still decides between grading and advancing.
     */
    @Override
    public void advanceProgressThenCheck() {
        if (binding.progressBar.getProgress() != mViewModel.getCompletedSteps() * 100) {
            ObjectAnimator progressAnim = ObjectAnimator.ofInt(binding.progressBar, "progress", binding.progressBar.getProgress(), mViewModel.getCompletedSteps() * 100);
            progressAnim.setDuration(1250);
            progressAnim.setAutoCancel(true);
            progressAnim.setInterpolator(new DecelerateInterpolator());
            progressAnim.start();
        }
        onCheckAnswer();
    }

    /**
     * Both effect callbacks do the same thing, so the word audio follows the effect sound whether
     * the answer was right or wrong.
     */
    private void playAudioAfterRight(MediaPlayer player) {
        playWordAudio();
    }

    private void playAudioAfterWrong(MediaPlayer player) {
        playWordAudio();
    }

    @Override
    public void injectComponent(ActionHandler component) {
        component.inject(this);
    }

    // Mở hoặc đóng mục giải nghĩa cho người dùng
    @Override
    public void toggleExplanation() {
        playClickSound();
        if (binding.tvExampleTranslation.getVisibility() == View.VISIBLE) {
            binding.tvExampleTranslation.setVisibility(View.GONE);
        } else {
            binding.tvExampleTranslation.setVisibility(View.VISIBLE);
        }
        // Showing or hiding the translation changes the panel's height, so maxY is recomputed
        // after the next layout.
        binding.layoutFeedback.post(() -> maxY = binding.layoutRoot.getHeight() - binding.layoutFeedback.getHeight());
    }

    // Hiển thị bottom sheet để người dùng báo lỗi của từ vựng
    @Override
    public void showErrorReportSheet() {
        playClickSound();
        if (errorSheet == null) {
            errorSheet = new BottomSheetDialog(this);
        }

        // A fresh view and a fresh item list are built on each opening, so checked state does not
        // carry over from an earlier sheet.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_error, null);

        final ArrayList<ErrorReportItem> listOfError = new ArrayList<>();
        // Each label is paired with a type code from 1 to 8; submitErrorReports maps the same
        // codes back to the same strings.
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.illustration_not_meant), 1));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.audio_is_mising), 2));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.accurate_audio), 3));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.english_wrong), 4));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.vietnamese_wrong), 5));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.example_english_wrong), 6));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.example_vietnamese_wrong), 7));
        listOfError.add(new ErrorReportItem(getResources().getString(R.string.orther), 8));

        RecyclerView listItemOfError = view.findViewById(R.id.recycler_list_error);
        Button btnSendMochi = view.findViewById(R.id.btn_send_mochi);

        errorSheet.setContentView(view);
        errorSheet.show();

        // The adapter is attached after the sheet is shown, using the same list that the send
        // button later reads.
        ErrorReportAdapter adapter = new ErrorReportAdapter(this, listOfError);
        listItemOfError.setLayoutManager(new LinearLayoutManager(this));
        listItemOfError.setAdapter(adapter);

        btnSendMochi.setOnClickListener(view1 -> submitErrorReports(listOfError, view1));
    }

    /**
     * Collects the content of each checked item, resolved again from its type code; unchecked
     * items are skipped, and a type outside 1 to 8 keeps its existing content. The list is sent
     * even when nothing is checked, and the sheet is dismissed afterwards.
     */
    private void submitErrorReports(ArrayList<ErrorReportItem> list, View view) {
        playClickSound();

        ArrayList<String> listReport = new ArrayList<>();

        for (ErrorReportItem item : list) {
            if (item.isChecked()) {
                switch (item.getType()) {
                    case 1:
                        item.setContent(getResources().getString(R.string.illustration_not_meant));
                        break;
                    case 2:
                        item.setContent(getResources().getString(R.string.audio_is_mising));
                        break;
                    case 3:
                        item.setContent(getResources().getString(R.string.accurate_audio));
                        break;
                    case 4:
                        item.setContent(getResources().getString(R.string.english_wrong));
                        break;
                    case 5:
                        item.setContent(getResources().getString(R.string.vietnamese_wrong));
                        break;
                    case 6:
                        item.setContent(getResources().getString(R.string.example_english_wrong));
                        break;
                    case 7:
                        item.setContent(getResources().getString(R.string.example_vietnamese_wrong));
                        break;
                    case 8:
                        item.setContent(getResources().getString(R.string.orther));
                        break;
                }
                listReport.add(item.getContent());
            }
        }
        mViewModel.sendErrorReport(listReport);
        errorSheet.dismiss();
    }

    @Override
    public void playWordAudio() {
        // Word audio lives in a shared filesDir/audio folder, not in the lesson folder; for
        // example, audio "cat.mp3" resolves to ".../files/audio/cat.mp3".
        String audioDir = getFilesDir().getPath().concat("/audio/");
        String audioFile = getCurrentWord().getAudio();
        String audioPath = audioDir + audioFile;
        // The icon animation starts right after playback begins, and onAudioFinished returns the
        // icon to its idle frame.
        SoundPlayer.getInstance().playFile(this, audioPath, this::onAudioFinished);
        startAudioIconAnimation();
    }

    private void playClickSound() {
        SoundPlayer.getInstance().playEffect(this, R.raw.click_sound, mViewModel.getSoundEffectSetting());
    }

    private void startAudioIconAnimation() {
        binding.imgAudio.setBackgroundResource(R.drawable.game_audio_small);
        // The cast requires that drawable to be an animation-list; any other drawable type throws
        // ClassCastException here.
        AnimationDrawable frameAnimation = (AnimationDrawable) binding.imgAudio.getBackground();
        frameAnimation.start();
    }

    private void setAudioIconIdle() {
        binding.imgAudio.setBackgroundResource(R.drawable.game_audio_small3);
    }

    private void onAudioFinished(MediaPlayer player) {
        setAudioIconIdle();
    }

    /**
     * The bar is disabled so the user cannot change it, and it is reset to zero with 100 units per
     * step.
     */
    private void resetProgressBar() {
        getBinding().progressBar.setEnabled(false);
        getBinding().progressBar.setProgress(0);
        getBinding().progressBar.setMax(mViewModel.getTotalSteps() * 100);
    }

    /**
     * Returning true on ACTION_DOWN keeps the MOVE events coming. Each move sets the panel top to
     * finger Y plus the stored offset, so the panel does not jump to the finger. For example,
     * panel top 900 and finger 950 give offset -50, and moving the finger to 700 puts the top at
     * 650. A move outside minY..maxY is consumed but ignored, so the panel stays at its last valid
     * spot, and other actions return false.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffset = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newY = event.getRawY() + touchOffset;

                if (newY < minY || newY > maxY) {
                    return true;
                }
                // A zero-duration animation places the panel at once.
                view.animate().y(newY).setDuration(0).start();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void showExitDialog() {
        final ExitConfirmDialog exitConfirmDialog = ExitConfirmDialog.newInstance();
        // Only a confirmed exit finishes the activity; dismissing the dialog leaves the game
        // running.
        exitConfirmDialog.setOnConfirmListener(this::finish);
        exitConfirmDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void markLessonCompleted() {
        Lesson lesson = mViewModel.getLesson();
        // Status 1 is written into the lesson object held by the view model, and that same object
        // is passed to updateLesson.
        lesson.setStatus(1);
        mViewModel.updateLesson(lesson);
    }

    @Override
    public void openEndingScreen() {
        // Learned, wrong and by-heart words are passed along with the lesson and course ids.
        // finish then removes this screen, so Back does not return to the ended game.
        startActivity(LearnEndingActivity.createIntent(this, mViewModel.getLearnedWords(), mViewModel.getWrongWords(), mViewModel.getLesson().getId(), mViewModel.getLesson().getCourseId(), mViewModel.getWordsByHeart()));
        finish();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    // Trả về id của view layout cho content view
    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_game;
    }

}
