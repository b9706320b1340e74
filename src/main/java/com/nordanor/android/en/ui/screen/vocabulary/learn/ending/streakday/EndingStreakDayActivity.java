/*
 * Plays a post-lesson sequence: badge sound, animated XP progress bar, badge image with star
 * sound, message, then the Continue button. Each stage starts from the previous sound's completion
 * listener or from a CountDownTimer, so the order is badge sound, animateProgress, showBadgeImage,
 * showNextStep. onCreate reads the progress range from the account stats before anything plays,
 * and showProgress supplies the percentage, badge type and goalReached that the later stages read.
 * A once-a-second check of the end-of-day timestamp sets isNewDay, which decides where Continue
 * leads.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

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
import com.nordanor.android.en.databinding.ActivityEndingStreakDayBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimeActivity;
import com.nordanor.android.en.util.ResourceUtils;
import com.nordanor.android.en.util.ViewUtil;

import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EndingStreakDayActivity extends BaseActivity<ActivityEndingStreakDayBinding, EndingStreakDayPresenter> implements EndingStreakDayView {
  private AccountStats studyStats;

  /**
   * Progress range from the account stats: min and max bound the bar and start is where the bar
   * begins.
   */
  private int maxProgress;
  private int minProgress;

  private int startProgress;

  /**
   * Share of the remaining XP gained in this lesson, as a percentage; it is the bar's end value.
   */
  private float progressPercent;
  /**
   * Badge type from showProgress; it picks the animation and badge image, and animationType + 1
   * gives the next badge when the goal is not reached.
   */
  private int animationType;

  private MediaPlayer badgeSound;
  private MediaPlayer progressSound;
  private MediaPlayer starSound;
  private MediaPlayer clickSound;

  /**
   * Word count from the caller, -1 if the extra is missing, forwarded to the perfect-time screen.
   */
  private int numberLearned = 0;

  /**
   * Set by the countdown; true once the end of day has passed.
   */
  private boolean isNewDay = false;
  /**
   * True when the range start is at or below the old XP; it chooses the two-pass bar fill and the
   * Glide badge load.
   */
  private boolean goalReached;
  private Locale locale;
  private Handler handler;
  private Runnable countdownRunnable;

  public static Intent createIntent(Context context, int numberLearned) {
    final Intent intent = new Intent(context, EndingStreakDayActivity.class);
    intent.putExtra("NumberLearn", numberLearned);
    return intent;
  }

  @Override
  public void injectComponent(ActionHandler actionHandler) {
    actionHandler.injectEndingStreakDay(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.attachView(this);
    numberLearned = getIntent().getIntExtra("NumberLearn", -1);
    // The three bounds read here feed animateProgress, so the stats must carry a progress range.
    studyStats = viewModel.getDataManager().getAccountStats();
    startProgress = studyStats.getProgressRange().getStart();
    minProgress = studyStats.getProgressRange().getMin();
    maxProgress = studyStats.getProgressRange().getMax();

    viewModel.getVolume();
    viewModel.startSession();
    setupClickHandlers();
    // Must run before showBadge, which starts badgeSound.
    initSounds();
    // Together with the touch listener in setupClickHandlers this keeps the bar display-only.
    binding.progressBar.setEnabled(false);
    showBadge();
  }

  /**
   * Only flips isNewDay and changes no views; it reposts itself every second until onDestroy
   * removes it.
   */
  @Override
  public void startCountdown(String endOfDay) {
    handler = new Handler();
    countdownRunnable = new Runnable() {
      @Override
      public void run() {
        final OffsetDateTime endDateTime = OffsetDateTime.parse(endOfDay);
        final long endTime = endDateTime.toInstant().toEpochMilli();
        final long currentTime = Calendar.getInstance().getTime().getTime();
        long remainingTime = endTime - currentTime;
        isNewDay = remainingTime <= 0;

        handler.postDelayed(countdownRunnable, 1000);
      }
    };
    handler.postDelayed(countdownRunnable, 0);
  }

  @Override
  public void showProgress(int maxXP, int newXP, int oldXP, int badgeType, int streakDay) {
    goalReached = startProgress <= oldXP;
    // The division is in float because progressRange is a float; maxXP 200, oldXP 100 and newXP
    // 150 give 50 / 100 = 50 percent.
    int progress = newXP - oldXP;
    float progressRange = maxXP - oldXP;
    progressPercent = (progress / progressRange) * 100;
    binding.progressBar.setProgress((int) progressPercent);
    animationType = badgeType;
    binding.tvStreakDay.setText(getResources().getString(R.string.text_learn_ending_day, "" + streakDay));
    binding.animationView.setVisibility(View.VISIBLE);
    binding.animationView.setAnimation(ResourceUtils.getAnimationResId(animationType));
  }

  private void showBadge() {
    locale =
        getResources()
            .getConfiguration()
            .getLocales()
            .get(0);
    // Night mode uses plain white text; otherwise both texts get the gradient shader.
    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
      binding.tvStreakDay.setTextColor(getColor(R.color.colorWhite));
      binding.tvMessage.setTextColor(getColor(R.color.colorWhite));
    } else {
      applyGradient(binding.tvStreakDay);
      applyGradient(binding.tvMessage);
    }
    // The rest of the sequence waits for this sound to finish.
    badgeSound.start();
    badgeSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        animateProgress();
      }
    });
  }

  private void showNextStep() {
    binding.tvMessage.setVisibility(View.VISIBLE);
    // Shows Continue 1300 ms after the message appears; the ticks do nothing.
    new CountDownTimer(1300, 1000) {
      @Override
      public void onTick(long l) {
      }

      @Override
      public void onFinish() {
        binding.layoutContinue.setVisibility(View.VISIBLE);
      }
    }.start();
  }

  private void showBadgeImage() {
    binding.imgBadge.setVisibility(View.VISIBLE);
    // Glide reloads the badge only when the goal was reached; returning false from both callbacks
    // leaves the image set and failure handling to Glide.
    if (goalReached) {
      Glide.with(this).load(ResourceUtils.getBadgeResId(animationType))
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              if (resource instanceof GifDrawable) {
                // play the GIF only once
                ((GifDrawable) resource).setLoopCount(1);
              }
              return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              return false;
            }
          }).into(binding.imgBadge);
    }
    // After 800 ms the star sound plays and its completion reveals the message; the isDestroyed
    // check keeps it from starting a player that onDestroy has released.
    new CountDownTimer(800, 500) {
      @Override
      public void onTick(long l) {
      }

      @Override
      public void onFinish() {
        if (isDestroyed()) return;
        starSound.start();
        starSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mediaPlayer) {
            showNextStep();
          }
        });
      }
    }.start();
  }

  private void animateProgress() {
    binding.progressBar.setVisibility(View.VISIBLE);
    // Places the range start within min..max as a percentage; min 0, max 200 and start 50 give 25.
    float prevPercent = (startProgress - minProgress) / (float) (maxProgress - minProgress);
    int startPercent = (int) (prevPercent * 100);
    // The bar fills from the start to 100, the timer waits for the part of the 2000 ms fill that
    // is left (start 25 gives 1500 ms, as animateProgressBar takes for 25 to 100), then it resets
    // to 0 and animates to the new percentage.
    if (goalReached) {
      binding.imgBadge.setVisibility(View.VISIBLE);
      binding.imgBadge.setImageResource(ResourceUtils.getBadgeResId(animationType));
      binding.progressBar.setProgress(startPercent);
      animateProgressBar(startPercent, 100);

      new CountDownTimer((int) (2000 - (startPercent / 100f) * 2000), 500) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
          binding.progressBar.setProgress(0);
          animateProgressBar(0, (int) progressPercent);
        }
      }.start();
    } else {
      // Shows the next badge and animates straight from the start to the new percentage.
      binding.imgBadge.setImageResource(ResourceUtils.getBadgeResId(animationType + 1));
      animateProgressBar(startPercent, (int) progressPercent);
    }
    // The end of this sound, not of the bar animation, triggers showBadgeImage.
    progressSound.start();
    progressSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        showBadgeImage();
      }
    });
  }

  @Override
  public void onContinue() {
    SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getVolume());
    startActivity(DashboardActivity.newIntentWithLesson(this, true));
    finish();
  }

  /**
   * Bound to Continue: after the end of day it goes to the dashboard, otherwise to the
   * perfect-time screen with the word count.
   */
  private void goToNext() {
    if (isNewDay) {
      startActivity(DashboardActivity.newIntentWithLesson(this, false));
    } else {
      startActivity(EndingPerfectTimeActivity.createIntent(this, numberLearned));
    }
  }

  private void animateProgressBar(int startProgress, int endProgress) {
    // the bar animates from startProgress up to endProgress
    ObjectAnimator animator = ObjectAnimator.ofInt(binding.progressBar, "progress", startProgress, endProgress);
    // Duration scales to 2000 ms for a full bar. For example, 0 to 60 gives 1200 ms.
    animator.setDuration((int) ((endProgress - startProgress) / 100f * 2000));

    animator.setInterpolator(new DecelerateInterpolator());

    animator.start();
    binding.progressBar.clearAnimation();
  }

  private void setupClickHandlers() {
    binding.progressBar
        .setOnTouchListener((v, event) -> true);
    ViewUtil.setupButtonClick(binding.btnContinue, binding.layoutContinue, binding.btnContinue.getId(), 10, this::goToNext);
  }

  private void initSounds() {
    // For example volume 90 gives 1 - log 10 / log 100 = 0.5, and volume 0 gives 0.
    int volume = viewModel.getVolume();
    // Log scale: 0 is silent, 99 and up full
    float adjustedVolume = (float) (1 - Math.log(100 - Math.min(volume, 99)) / Math.log(100));

    badgeSound = MediaPlayer
        .create(EndingStreakDayActivity.this, R.raw.badge_leaf);
    // The badge sound plays at 60% of the adjusted level, so 0.3 when the level is 0.5.
    badgeSound.setVolume((float) (adjustedVolume * 0.6), (float) (adjustedVolume * 0.6));
    progressSound = MediaPlayer
        .create(EndingStreakDayActivity.this, R.raw.progress_bar);
    progressSound.setVolume(adjustedVolume, adjustedVolume);
    starSound = MediaPlayer
        .create(EndingStreakDayActivity.this, R.raw.star_notice_streak_day);
    starSound.setVolume(adjustedVolume, adjustedVolume);
    clickSound = MediaPlayer
        .create(EndingStreakDayActivity.this, R.raw.click_sound);
    clickSound.setVolume(adjustedVolume, adjustedVolume);
  }

  /**
   * Runs from onDestroy; no player may be started after it.
   */
  public void releaseSounds() {
    badgeSound.release();
    progressSound.release();
    starSound.release();
    clickSound.release();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Giải phóng MediaPlayer khi Activity bị hủy
    releaseSounds();
    // The handler stays null when startCountdown was never called.
    if (handler != null) handler.removeCallbacks(countdownRunnable);
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_ending_streak_day;
  }

  /**
   * Splits milliseconds into hours, minutes within the hour and seconds within the minute, using
   * the locale set in showBadge; 3,725,000 ms gives 01:02:05.
   */
  public String formatDuration(long milliseconds) {
    return String.format(locale, "%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(milliseconds),
        TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
        TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
    );
  }

  /**
   * The shader runs from the top-left across the measured text width and the text size; with null
   * positions the four colour stops are spaced evenly.
   */
  public void applyGradient(TextView textView) {
    float textWidth = textView.getPaint().measureText(textView.getText().toString());
    float textHeight = textView.getTextSize();
    LinearGradient gradient = new LinearGradient(0, 0, textWidth, textHeight,
        new int[]{
            Color.parseColor("#58CC02"),
            Color.parseColor("#58CC02"),
            Color.parseColor("#58CC02"),
            Color.parseColor("#58CC02"),
        },
        null, Shader.TileMode.CLAMP);
    textView.getPaint().setShader(gradient);
  }

  /**
   * These view callbacks do nothing on this screen.
   */
  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  @Override
  public void onError(Throwable throwable) {
  }

  @Override
  public void onDataLoaded() {
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }

  @Override
  public void onDataEmpty() {
  }

}
