/*
 * Shows the end-of-lesson screen for a vocabulary session. It saves the learned words and time
 * spent, then plays a timed chain of sounds and animations showing level progress. onCreate reads
 * the lesson data from intent extras, submits the result through the view model, shows a
 * celebration dialog and starts the intro. The LearnEndingView callbacks fill isNextLevel,
 * progressPercent and levelIndex, which the later progress and streak steps read. The chain runs
 * the result sound, a 1.5 s pause, the bar fill with its sound, the streak sound, then the
 * next-level text and, 2 s later, the continue button, which opens the statistics screen.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.databinding.ActivityLearnEndingBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.custom.ParticleView;
import com.nordanor.android.en.util.DateFormatter;
import com.nordanor.android.en.util.ResourceUtils;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical.EndingStatisticalActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LearnEndingActivity
    extends BaseActivity<ActivityLearnEndingBinding, LearnEndingViewModel>
    implements LearnEndingView {

  /**
   * Whole seconds between the stored learn start time and onCreate, sent with every save of the
   * result.
   */
  private int elapsedSeconds = 0;
  private int lessonId = 0;
  private int courseId = 0;
  private int learnedWordCount = 0;
  private List<VocabularyWord> learnedWords = new ArrayList<>();
  private MediaPlayer resultSound, progressSound, streakSound, clickSound;
  private boolean isNextLevel;
  /**
   * learnedCount, startCount and nextLevelCount come from the stored account stats, while
   * levelIndex is set by showLevelProgress.
   */
  private int nextLevelCount, learnedCount, startCount, levelIndex;
  /**
   * Percent of the current level filled after this session, from showLevelProgress, cast to int
   * before it drives the bar.
   */
  private float progressPercent;
  /**
   * Set in onLearnSessionSaved and passed on to the statistics screen.
   */
  private boolean isNewDay = false;
  private Locale locale;
  private boolean hasWrongWords = false;

  private AccountStats lastResult;
  private String lastLearnDate = "";
  /**
   * Built once in createPerfectTimeDialog and shown in onCreate, so cancel calls in the callbacks
   * rely on onCreate having run first.
   */
  private Dialog perfectTimeDialog;
  //phân cấp học list
  private HashMap<Integer, VocabularyWord> heartLearnMap = new HashMap<>();

  public static Intent createIntent(Context context,
                                    List<VocabularyWord> listLearn,
                                    List<VocabularyWord> listWrong,
                                    int lessonId,
                                    int courseId,
                                    HashMap<Integer, VocabularyWord> listLearnByHeart) {
    // The extra keys here must match the getIntExtra and getSerializableExtra keys read back in
    // onCreate.
    Intent intent = new Intent(context, LearnEndingActivity.class);
    intent.putExtra("NumberLearn", listLearn.size());
    intent.putExtra("LessonID", lessonId);
    intent.putExtra("CourseID", courseId);
    // The casts need list implementations that are Serializable, as ArrayList is; any other list
    // fails here with ClassCastException.
    intent.putExtra("WordListResult", (Serializable) listLearn);
    intent.putExtra("WordListWrong", (Serializable) listWrong);
    intent.putExtra("listLearnByHeart", (Serializable) listLearnByHeart);
    return intent;
  }

  private void revealContinueButton() {
    binding.tvNextLevel.setVisibility(View.VISIBLE);
    // The 1000 ms tick does nothing, so this is only a 2 s delay between showing the next-level
    // text and the continue button.
    new CountDownTimer(2000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {}

      @Override
      public void onFinish() {
        binding.layoutContinue.setVisibility(View.VISIBLE);
      }
    }.start();
  }

  private void playStreakAnimation() {
    binding.imgLevel.setVisibility(View.VISIBLE);
    if (isNextLevel) {
      // Only on a level-up is the new level image loaded through Glide, so a GIF can be limited to
      // one loop.
      Glide.with(this)
          .load(ResourceUtils.getLevelImage(levelIndex))
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              // Returning false lets Glide go on with its normal failure handling instead of
              // marking the failure as handled.
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              // Play the level-up GIF only once
              if (resource instanceof GifDrawable) {
                ((GifDrawable) resource).setLoopCount(1);
              }
              return false;
            }
          })
          .into(binding.imgLevel);
      // Gives the level-up image one second before the streak sound starts.
      new CountDownTimer(1000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
          // The players are released in onDestroy, so starting one after that would throw
          // IllegalStateException.
          if (isDestroyed()) return;
          streakSound.start();
          streakSound.setOnCompletionListener(mp -> revealContinueButton());
        }
      }.start();
    } else {
      streakSound.start();
      streakSound.setOnCompletionListener(mp -> revealContinueButton());
    }
  }

  private void showRewardView() {
    binding.layoutReward.setVisibility(View.VISIBLE);
  }

  private void animateProgressBar(int startProgress, int endProgress) {
    // The animator drives the bar through its setProgress method by property name.
    ObjectAnimator animation = ObjectAnimator.ofInt(binding.progressLevel, "progress", startProgress, endProgress);
    // Duration is proportional to the distance, so a full bar takes 2000 ms and 0 to 60 takes 1200 ms.
    animation.setDuration((int) ((endProgress - startProgress) / 100f * 2000));
    animation.setInterpolator(new DecelerateInterpolator());
    animation.start();
    binding.progressLevel.clearAnimation();
  }

  private void startProgressSequence() {
    binding.progressLevel.setVisibility(View.VISIBLE);
    // Share of the current level already filled before this session. With level start 100, next
    // level 200 and 150 learned, this gives 50. It needs nextLevelCount to differ from startCount.
    int startProgress = (int) (((learnedCount - startCount) / (float) (nextLevelCount - startCount)) * 100);
    if (isNextLevel) {
      binding.imgLevel.setVisibility(View.VISIBLE);
      binding.imgLevel.setImageResource(ResourceUtils.getLevelImage(levelIndex));
      binding.progressLevel.setProgress(startProgress);
      animateProgressBar(startProgress, 100);
      // After filling the current level, restart the bar for the new level
      new CountDownTimer((int) (2000 - (startProgress / 100f) * 2000), 500) {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
          binding.progressLevel.setProgress(0);
          animateProgressBar(0, (int) progressPercent);
        }
      }.start();
    } else {
      // Without a level-up the image shows the level after levelIndex, the target being worked
      // towards, while a level-up shows levelIndex itself.
      binding.imgLevel.setImageResource(ResourceUtils.getLevelImage(levelIndex + 1));
      animateProgressBar(startProgress, (int) progressPercent);
    }
    progressSound.start();
    // The streak step waits for the progress sound to finish, not for the bar animation.
    progressSound.setOnCompletionListener(mp -> playStreakAnimation());
  }

  private void openStatistics() {
    playClickSound();
    // learnedWordCount, isNewDay and heartLearnMap are the values filled in onCreate and
    // onLearnSessionSaved.
    startActivity(EndingStatisticalActivity.createIntent(this, learnedWords, isNewDay, hasWrongWords, learnedWordCount, heartLearnMap));
  }

  private void playClickSound() {
    // Passes the raw volume setting, without the logarithmic mapping used for the MediaPlayer
    // instances.
    SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getVolume());
  }

  private void hideRewardView() {
    binding.layoutReward.setVisibility(View.GONE);
  }

  private void setupButtons() {
    // Continue opens the statistics screen, and retry submits the result again through
    // submitLearnResult.
    ViewUtil.setupButtonClick(binding.btnContinue, binding.layoutContinue, binding.btnContinue.getId(), 10, this::openStatistics);
    ViewUtil.setupButtonClick(binding.btnRetry, binding.layoutRetry, binding.btnRetry.getId(), 10, this::submitLearnResult);
  }

  private void initMediaPlayers() {
    // Map the linear volume setting onto a logarithmic scale
    float volume = (float) (1 - Math.log(100 - Math.min(viewModel.getVolume(), 99)) / Math.log(100));
    resultSound = MediaPlayer.create(this, R.raw.ending_game_show_result);
    resultSound.setVolume(volume, volume);
    progressSound = MediaPlayer.create(this, R.raw.progress_bar);
    progressSound.setVolume(volume, volume);
    streakSound = MediaPlayer.create(this, R.raw.star_notice_streak_day);
    streakSound.setVolume(volume, volume);
    clickSound = MediaPlayer.create(this, R.raw.click_sound);
    clickSound.setVolume(volume, volume);
  }

  private void startIntroSequence() {
    // These counts are read before the session result changes the stats, so they describe progress
    // before this session.
    lastResult = viewModel.getDataManager().getAccountStats();
    learnedCount = lastResult.getLevelProgress().getLearnedCount();
    nextLevelCount = lastResult.getLevelProgress().getNextLevelCount();
    startCount = lastResult.getLevelProgress().getLevelStartCount();
    resultSound.start();
    // startProgressSequence runs 1.5 s after the result sound starts and reads fields that
    // showLevelProgress sets. If that callback has not run yet, they still hold false and 0.
    new CountDownTimer(1500, 500) {
      @Override
      public void onTick(long millisUntilFinished) {}

      @Override
      public void onFinish() {
        if (isDestroyed()) return;
        startProgressSequence();
      }
    }.start();
    // The text is set before applyGoldGradient measures it, so the gradient width matches this
    // string.
    binding.tvLearnedWord.setText(getString(R.string.text_ending_learned_word, learnedWordCount));
    // Night mode uses plain white text, and the gold gradient is used only otherwise.
    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
      binding.tvNextLevel.setTextColor(getColor(R.color.colorWhite));
      binding.tvLearnedWord.setTextColor(getColor(R.color.colorWhite));
    } else {
      applyGoldGradient(binding.tvNextLevel);
      applyGoldGradient(binding.tvLearnedWord);
    }
  }

  @Override
  public void onLearnSessionSaved() {
    // Runs after a successful save: it closes the reward view, broadcasts the perfect-time action
    // and closes the dialog one second later.
    hideRewardView();
    Intent intent = new Intent();
    intent.setAction("BROADCAST_PERFECT_TIME");
    sendBroadcast(intent);
    new CountDownTimer(1000, 500) {
      @Override
      public void onTick(long millisUntilFinished) {}

      @Override
      public void onFinish() {
        perfectTimeDialog.cancel();
      }
    }.start();
    locale = getResources().getConfiguration().getLocales().get(0);
    // Reread from the intent, so the value matches the one set in onCreate.
    learnedWordCount = getIntent().getIntExtra("NumberLearn", -1);
    // A missing stored date is replaced by a fallback that can't match a formatted date, so the
    // first recorded session counts as a new day.
    lastLearnDate = viewModel.getDataManager().getLastLearnDate() == null ? "" : viewModel.getDataManager().getLastLearnDate();
    String datePattern = "yyyy-MM-dd";
    SimpleDateFormat sdf = new SimpleDateFormat(datePattern, locale);
    String formattedDate = sdf.format(Calendar.getInstance().getTime());
    // The session date is stored every time, but the learn date only changes when the day differs.
    viewModel.getDataManager().setLastSessionDate(formattedDate);
    if (!lastLearnDate.equals(formattedDate)) {
      isNewDay = true;
      viewModel.getDataManager().setLastLearnDate(formattedDate);
    } else {
      isNewDay = false;
    }
  }

  @Override
  public void onNextStep() {
    perfectTimeDialog.cancel();
    showRewardView();
  }

  @Override
  public void submitLearnResult() {
    // The retry only runs with a network connection. Otherwise a toast is shown and the reward
    // view stays visible.
    if (isNetworkAvailable()) {
      hideRewardView();
      // ISO 8601 time with zone offset, such as 2024-05-01T10:15:30+02:00, the same format
      // onCreate uses for the first save.
      String timeStamp = DateFormatter.format(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ssXXX");
      viewModel.saveLearnResult(lessonId, courseId, learnedWords, elapsedSeconds, timeStamp);
    } else {
      Toast.makeText(this, getString(R.string.popup_common_no_internet), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void openDashboard() {
    playClickSound();
    startActivity(DashboardActivity.newIntentWithLesson(this, true));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_learn_ending;
  }

  @Override
  public void injectComponent(ActionHandler component) {
    component.inject(this);
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.setNavigator(this);
    setupButtons();
    // The progress bar is display-only
    binding.progressLevel.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    // The end time is stored before the start time is read, and the elapsed value is computed from
    // the device clock here, truncated, so 90500 ms gives 90.
    viewModel.getDataManager().updateLearnEndTime();
    Long startTime = viewModel.getDataManager().getLearnStartTime();
    elapsedSeconds = (int) ((Calendar.getInstance().getTimeInMillis() - startTime) / 1000);
    lessonId = getIntent().getIntExtra("LessonID", 0);
    courseId = getIntent().getIntExtra("CourseID", 0);
    learnedWords = (List<VocabularyWord>) getIntent().getSerializableExtra("WordListResult");
    // Only whether any word was wrong is kept, not the wrong words themselves.
    hasWrongWords = !((List<VocabularyWord>) getIntent().getSerializableExtra("WordListWrong")).isEmpty();
    // The size of the learned list set by createIntent, or -1 when the extra is missing.
    learnedWordCount = getIntent().getIntExtra("NumberLearn", -1);
    heartLearnMap = (HashMap<Integer, VocabularyWord>) getIntent().getSerializableExtra("listLearnByHeart");
    // The dialog must exist before the save and the show call below, since the save callbacks
    // cancel it.
    createPerfectTimeDialog();

    String timeStamp = DateFormatter.format(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    viewModel.saveLearnResult(lessonId, courseId, learnedWords, elapsedSeconds, timeStamp);
    perfectTimeDialog.show();

    // The players are created after the save starts and the dialog is shown, and before
    // startIntroSequence starts the result sound.
    initMediaPlayers();
    startIntroSequence();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    resultSound.release();
    progressSound.release();
    streakSound.release();
    clickSound.release();
  }

  @Override
  public void showLevelProgress(int maxReward, int accumulated, int baseReward, int level) {
    // learnedCount is read from stored stats in startIntroSequence. If it is at or below the new
    // level's base, this session crossed into that level.
    isNextLevel = learnedCount <= baseReward;
    // Shows the words still needed, for example maxReward 200 and accumulated 130 give 70.
    binding.tvNextLevel.setText(getResources().getString(R.string.text_next_level_count_word, maxReward - accumulated));
    // Example: baseReward 100, maxReward 200, accumulated 130 gives 30. maxReward must differ from
    // baseReward.
    progressPercent = (((float) (accumulated - baseReward) / (maxReward - baseReward)) * 100);
    binding.progressLevel.setProgress((int) progressPercent);
    levelIndex = level;
    binding.animLevel.setVisibility(View.VISIBLE);
    binding.animLevel.setAnimation(ResourceUtils.getLevelAnimation(levelIndex));
  }

  @Override
  public void onLayoutReady() {
  }

  @Override
  public void onMessage(String message) {
    // The message text isn't shown; any message only makes the continue button visible.
    binding.layoutContinue.setVisibility(View.VISIBLE);
  }

  public void createPerfectTimeDialog() {
    // The null check makes repeated calls reuse the same dialog and particle view.
    if (perfectTimeDialog == null) {
      perfectTimeDialog = new Dialog(this, R.style.full_screen_dialog);
      perfectTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      perfectTimeDialog.setCancelable(true);
      perfectTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      perfectTimeDialog.setContentView(R.layout.custom_dialog_perfect_time);
      // The particle view is added to the dialog's frame_layout and started at once, so it runs
      // before the dialog is shown.
      ParticleView particleView = new ParticleView.Builder()
          .setMode(1)
          .setDuration(1000)
          .setDrawable(R.drawable.ic_dot)
          .setMaxScale(0.6f)
          .setMinScale(0.3f)
          .setMinSize(5)
          .setMaxSize(8)
          .build(this);
      FrameLayout frameLayout = perfectTimeDialog.findViewById(R.id.frame_layout);
      frameLayout.addView(particleView);
      particleView.start();
    }
  }

  public void applyGoldGradient(TextView textView) {
    // The width is measured from the text present now; text set later keeps this gradient size.
    float width = textView.getPaint().measureText(textView.getText().toString());
    // The gradient runs diagonally from the top left to the text width and text size, and CLAMP
    // repeats the edge colours beyond that box.
    LinearGradient textShader = new LinearGradient(
        0, 0,
        width, textView.getTextSize(),
        new int[]{Color.parseColor("#FFCB08"), Color.parseColor("#FF9600"),Color.parseColor("#FFCB08"), Color.parseColor("#FF9600")},
        null,
        Shader.TileMode.CLAMP);
    textView.getPaint().setShader(textShader);
  }
}
