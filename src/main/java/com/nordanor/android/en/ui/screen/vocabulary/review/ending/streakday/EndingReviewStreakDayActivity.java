/*
 * Runs the end-of-review streak screen: a chained animation with sounds, a streak progress bar, a
 * live deadline check that picks which buttons to show, and prompts for store rating and feedback.
 * The presenter drives it through the view callbacks. updateStreakProgress starts a chain in which
 * each step begins when the previous sound or timer finishes: badge animation, progress bar,
 * completion image and notice, then viewModel.onStreakAnimationFinished. setEndTime starts a
 * Handler loop that re-checks the deadline every second until onDestroy removes it. Fields read in
 * onCreate (streak bounds, learned and mastered counts, locale) are shared by all these steps.
 */
package com.nordanor.android.en.ui.screen.vocabulary.review.ending.streakday;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.databinding.ActivityEndingReviewStreakDayBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.widget.popup.confirm.ConfirmDialogFragment;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimeActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.ending.trophy.EndingReviewTrophyActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;
import com.nordanor.android.en.util.ResourceUtils;
import com.nordanor.android.en.util.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen shown after a review session, bound to ActivityEndingReviewStreakDayBinding and driven by
 * EndingReviewStreakDayPresenter through the EndingReviewStreakDayView callbacks.
 */
public class EndingReviewStreakDayActivity extends BaseActivity<ActivityEndingReviewStreakDayBinding, EndingReviewStreakDayPresenter>
        implements EndingReviewStreakDayView {
    private ReviewManager reviewManager;
    private int masteredCount;
    private int learnedCount;
    private int maxValue;
    private int minValue;

    private MediaPlayer badgeSound;
    private MediaPlayer progressSound;
    private MediaPlayer completionSound;
    private MediaPlayer clickSound;

    private Handler handler;
    private Runnable tickRunnable;

    /**
     * True when the user has any learned or mastered words; set in onCreate and read by the
     * deadline loop and the continue button.
     */
    private boolean hasPastRecords = false;
    private boolean isCurrentDayReached = false;
    private boolean isDeadlineReached = false;
    private float progressPercent;

    /**
     * Current streak value and its level bounds from AccountStats, read in onCreate;
     * animateStreakProgress computes its starting bar position from them.
     */
    private int currentStreak;
    private AccountStats streakInfo;
    private boolean ratingPromptShown = false;
    private Locale locale;
    private int dayIndex;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ending_review_streak_day;
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }


    /**
     * First step of the animation chain. The next step, animateStreakProgress, is started only
     * from the badge sound's completion listener.
     */
    private void playBadgeAnimation() {
        binding.imgBadge.setVisibility(View.VISIBLE);
        binding.imgBadge.setAnimation(ResourceUtils.getBadgeAnimation(dayIndex));
        badgeSound.start();
        badgeSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                animateStreakProgress();
            }
        });
    }

    /**
     * Frees all four players; called from onDestroy, so no player may be used after the activity
     * is destroyed.
     */
    private void releaseSounds() {
        badgeSound.release();
        progressSound.release();
        completionSound.release();
        clickSound.release();
    }

    /**
     * With a deadline, a Handler loop re-runs the check now and then every 1000 ms. Without one,
     * the dashboard action group is shown with its dashboard button and hint hidden. Either way
     * the rating prompt may then appear.
     */
    private void startCountdown(String deadlineDate) {
        if (deadlineDate != null) {
            handler = new Handler();
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    // The string is parsed with no zone field, so SimpleDateFormat reads it in the
                    // device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
                    try {
                        Date deadlineDateTime = sdf.parse(deadlineDate);
                        Date currentTime = Calendar.getInstance().getTime();
                        long remainingTime = deadlineDateTime.getTime() - currentTime.getTime();

                        // Zero or negative remaining time means the deadline has passed; the
                        // review-ready layout is shown only when it has passed and the user has no
                        // past records.
                        isDeadlineReached = remainingTime <= 0;
                        if (isDeadlineReached && !hasPastRecords) {
                            binding.layoutDashboardActions.setVisibility(View.VISIBLE);
                            binding.layoutContinue.setVisibility(View.GONE);
                            binding.layoutReviewReady.setVisibility(View.VISIBLE);
                        } else {
                            binding.layoutDashboardActions.setVisibility(View.GONE);
                            binding.layoutContinue.setVisibility(View.VISIBLE);
                            binding.layoutReviewReady.setVisibility(View.GONE);
                        }

                    } catch (ParseException e) {
                        // A parse failure only logs; the runnable still reposts itself below, so
                        // the loop keeps running and the layouts keep their last state.
                        e.printStackTrace();
                    }
                    // The runnable reposts itself, so the loop runs until onDestroy removes
                    // tickRunnable from the handler.
                    handler.postDelayed(tickRunnable, 1000);
                }
            };
            handler.postDelayed(tickRunnable, 0);
        } else {
            binding.layoutDashboardActions.setVisibility(View.VISIBLE);
            binding.layoutContinue.setVisibility(View.GONE);
            binding.btnDashboard.setVisibility(View.GONE);
            binding.layoutDashboardHint.setVisibility(View.GONE);
        }
        
        // ratingPromptShown limits the prompt to one showing per activity instance even if
        // setEndTime is called again; the stored flag turns it off for good after a review flow or
        // a decline.
        if (viewModel.getDataManager().isRatingPromptEnabled() && !ratingPromptShown) {
            showRatingPrompt();
            ratingPromptShown = true;
        }
    }

    /**
     * Builds HH:MM:SS by subtracting the whole hours and minutes already counted, e.g. 3,725,000
     * ms gives hours 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, so "01:02:05".
     */
    private String formatDuration(long milliseconds) {
        return String.format(locale, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * Second step of the chain, started when the badge sound ends; the completion sequence starts
     * only when the progress sound ends.
     */
    private void animateStreakProgress() {
        binding.progressStreak.setVisibility(View.VISIBLE);
        // Places the bar at the current streak within the level's bounds, e.g. current 12, lower
        // 10, upper 20 gives (2 / 10) * 100 = 20.
        int percentage = (int) (((float) (currentStreak - minValue) / (maxValue - minValue)) * 100);
        // Time left for the bar to travel from percentage to 100 at 20 ms per percent, e.g. 20
        // gives 1600 ms, matching the duration animateProgressBar computes for that run.
        int durationMillis = (int) (2000 - ((percentage / 100.0f) * 2000));
        binding.progressStreak.setProgress(percentage);

        // When the level is reached, the bar first fills to 100. Once that run ends, the timer
        // resets it to 0 and animates up to progressPercent.
        if (isCurrentDayReached) {
            binding.imgStreakLevel.setVisibility(View.VISIBLE);
            binding.imgStreakLevel.setImageResource(ResourceUtils.getStreakLevelImage(dayIndex));
            animateProgressBar(percentage, 100);
            new CountDownTimer(durationMillis, 500) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    binding.progressStreak.setProgress(0);
                    animateProgressBar(0, (int) progressPercent);
                }
            }.start();
        } else {
            // When the level is not reached, the image for dayIndex + 1 is shown and the bar moves
            // straight from the streak position to progressPercent.
            binding.imgStreakLevel.setImageResource(ResourceUtils.getStreakLevelImage(dayIndex + 1));
            animateProgressBar(percentage, (int) progressPercent);
        }

        progressSound.start();
        progressSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playCompletionSequence();
            }
        });
    }

    /**
     * Final step: shows the level image, then after 800 ms plays the completion sound. When that
     * sound ends it shows the notice, and 1300 ms later it tells the presenter the animation is
     * done.
     */
    private void playCompletionSequence() {
        binding.imgStreakLevel.setVisibility(View.VISIBLE);
        if (isCurrentDayReached) {
            // Only when the current level is reached is the image reloaded through Glide, so an
            // animated GIF plays exactly once instead of looping.
            Glide.with(this).load(ResourceUtils.getStreakLevelImage(dayIndex)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(1);
                    }
                    // Returning false from both callbacks lets Glide still put the result or error
                    // into the target view.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(binding.imgStreakLevel);
        }

        // CountDownTimer is used only as a delay here; onTick has no body and the work happens in
        // onFinish.
        new CountDownTimer(800, 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The timer can outlive the activity, and the sounds are released in onDestroy, so
                // the chain stops if the activity is already gone.
                if (isDestroyed()) return;
                completionSound.start();
                completionSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        binding.tvStreakNotice.setVisibility(View.VISIBLE);
                        new CountDownTimer(1300, 500) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                viewModel.onStreakAnimationFinished();
                            }
                        }.start();
                    }
                });

            }
        }.start();
    }

    private void animateProgressBar(int startProgress, int endProgress) {
        // The animation runs from startProgress. Its duration scales with the distance: 0 to 50
        // gives 1000 ms, 0 to 100 gives 2000 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(binding.progressStreak, "progress", startProgress, endProgress);
        animation.setDuration((int) (((endProgress - startProgress) / 100.0f) * 2000));
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        binding.progressStreak.clearAnimation();
    }

    private void bindClickListeners() {
        // Consuming every touch stops the user from dragging the progress bar; only the animators
        // change it.
        binding.progressStreak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Continue goes to the trophy or perfect-time screen, and the two dashboard actions differ
        // only in whether a lesson is requested.
        ViewUtil.setupButtonClick(binding.btnContinue, binding.layoutContinue, binding.btnContinue.getId(), 10, this::openTrophyOrPerfectTime);
        ViewUtil.setupButtonClick(binding.btnDashboard, binding.layoutDashboardActions, binding.btnDashboard.getId(), 10, this::openDashboard);
        ViewUtil.setupButtonClick(binding.btnStartLesson, binding.layoutDashboardActions, binding.btnStartLesson.getId(), 10, this::openDashboardWithLesson);
    }

    /**
     * Only an explicit night-mode setting is checked; in follow-system mode these two texts keep
     * their layout colors.
     */
    private void applyNightModeTextColors() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            binding.tvStreakDay.setTextColor(getColor(R.color.colorWhite));
            binding.tvStreakNotice.setTextColor(getColor(R.color.colorWhite));
        }
    }

    /**
     * Agree starts the in-app review flow; disagree turns the prompt off and offers a feedback
     * dialog.
     */
    private void showRatingPrompt() {
        ConfirmDialogFragment popup = ConfirmDialogFragment.newInstance(
                R.drawable.popup_mochi_guide,
                getString(R.string.rating_question),
                getString(R.string.rating_agree),
                getString(R.string.rating_dis_agree)
        );
        popup.setOnAgreeListener(this::requestInAppReview);
        popup.setOnDisagreeListener(this::showFeedbackPrompt);
        popup.show(getSupportFragmentManager());
    }

    @Override
    public void showPerfectTimePrompt() {
        ConfirmDialogFragment popup = ConfirmDialogFragment.newInstance(
                R.drawable.popup_mochi_guide,
                getResources().getString(R.string.text_wait_perfect_time),
                getResources().getString(R.string.text_agree),
                getResources().getString(R.string.text_un_agree)
        );
        // The agree action has no body, so only the disagree choice leads anywhere: it opens the
        // perfect-time guide page in WebViewActivity.
        popup.setOnAgreeListener(() -> {
        });
        popup.setOnDisagreeListener(this::openPerfectTimeGuide);
        popup.show(getSupportFragmentManager());
    }

    private void openPerfectTimeGuide() {
        startActivity(WebViewActivity.createIntent(this, "OPEN_PERFECT_TIME", "https://brand.example/intro-perfect-time/"));
    }

    private void requestInAppReview() {
        requestReview();
    }

    private void showFeedbackPrompt() {
        viewModel.getDataManager().setRatingPromptEnabled(false);
        showFeedbackDialog();
    }

    /**
     * The review flow is launched only if requesting ReviewInfo succeeds; on failure nothing
     * happens and the stored prompt flag stays on.
     */
    private void requestReview() {
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(EndingReviewStreakDayActivity.this, reviewInfo);
                // This runs when the flow completes, whatever the user did in it. It turns the
                // stored prompt off and shows a thank-you dialog.
                flow.addOnCompleteListener(flowTask -> {
                    viewModel.getDataManager().setRatingPromptEnabled(false);
                    showPositiveRatingDialog();
                });
            }
        });
    }

    private void showPositiveRatingDialog() {
        ConfirmPopupDialog dialog = ConfirmPopupDialog.newInstance(
                getString(R.string.rating_greate_full),
                getString(R.string.rating_learn_continue)
        );
        dialog.setOnConfirmListener(() -> {
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showFeedbackDialog() {
        ConfirmPopupDialog dialog = ConfirmPopupDialog.newInstance(
                getString(R.string.rating_text_thank_you),
                getString(R.string.rating_text_send_feed_back)
        );
        // Confirming this dialog opens a messaging page with ACTION_VIEW in whatever app handles
        // the link.
        dialog.setOnConfirmListener(this::openMessenger);
        dialog.show(getSupportFragmentManager());
    }

    private void openMessenger() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/example.page")));
    }

    /**
     * Unlike exitToDashboard, this keeps the activity on the back stack; the false flag asks the
     * dashboard not to start a lesson.
     */
    private void openDashboard() {
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        startActivity(DashboardActivity.newIntentWithLesson(this, false));
    }

    private void prepareSounds() {
        // Map the linear volume setting onto a logarithmic scale
        float baseVolume = (float) (1 - Math.log(100  - Math.min(viewModel.getDataManager().getSoundVolume(), 99)) / Math.log(100));
        badgeSound = MediaPlayer.create(this, R.raw.badge_leaf);
        // The badge sound plays at 60 percent of the common volume.
        badgeSound.setVolume((float) (baseVolume * 0.6), (float) (baseVolume * 0.6));

        progressSound = MediaPlayer.create(this, R.raw.progress_bar);
        progressSound.setVolume(baseVolume, baseVolume);

        completionSound = MediaPlayer.create(this, R.raw.star_notice_streak_day);
        completionSound.setVolume(baseVolume, baseVolume);

        clickSound = MediaPlayer.create(this, R.raw.click_sound);
        clickSound.setVolume(baseVolume, baseVolume);
    }


    // #region Implements

    @Override
    public void openReviewingGame() {
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        startActivity(ReviewingGameActivity.createIntent(this));
        // Finishing removes this screen from the back stack, so returning from the game does not
        // come back here.
        finish();
    }

    /**
     * Parameters maxValue and minValue shadow the fields; progressPercent uses the parameters,
     * while isCurrentDayReached and animateStreakProgress use the currentStreak field. Example:
     * current 15, lower 10, upper 20 gives progressPercent 50.0.
     */
    @Override
    public void updateStreakProgress(int maxValue, int currentValue, int minValue, int dayIndex) {
        isCurrentDayReached = currentStreak <= minValue;
        progressPercent = ((float) (currentValue - minValue) / (maxValue - minValue)) * 100;
        binding.progressStreak.setProgress((int) progressPercent);
        // Disabling the bar, along with the touch listener, keeps it display-only during the
        // animation.
        binding.progressStreak.setEnabled(false);
        this.dayIndex = dayIndex;
        // Starts the animation chain; everything after this point is driven by sound completions
        // and timers.
        playBadgeAnimation();
    }

    @Override
    public void openDashboardWithLesson() {
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        startActivity(DashboardActivity.newIntentWithLesson(this, true));
    }

    @Override
    public void setEndTime(String endTime) {
        startCountdown(endTime);
    }

    @Override
    public void openTrophyOrPerfectTime() {
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        // Users with learned or mastered words go to the trophy screen, others to the perfect-time
        // screen, which is given the value 15.
        if (hasPastRecords) {
            startActivity(EndingReviewTrophyActivity.createIntent(this));
        } else {
            startActivity(EndingPerfectTimeActivity.createIntent(this, 15));
        }
    }


    @Override
    public void exitToDashboard() {
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        startActivity(DashboardActivity.newIntent(this));
        finish();
    }

    /**
     * The day number is inserted as text into the text_learn_ending_day format string.
     */
    @Override
    public void showStreakDay(int day) {
        binding.tvStreakDay.setText(getResources().getString(R.string.text_learn_ending_day, String.valueOf(day)));
    }


    // #endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before any presenter call, so callbacks from loadStreakData can
        // reach this activity.
        viewModel.attachView(this);
        prepareSounds();
        // The streak fields, hasPastRecords and locale are assigned after this call, so any
        // callback made during loadStreakData itself sees their defaults.
        viewModel.loadStreakData();

        learnedCount = viewModel.getDataManager().getLearnedCount();
        masteredCount = viewModel.getDataManager().getMasteredCount();

        streakInfo = viewModel.getDataManager().getAccountStats();
        currentStreak = streakInfo.getStreakLevel().getCurrent();
        maxValue = streakInfo.getStreakLevel().getUpperBound();
        minValue = streakInfo.getStreakLevel().getLowerBound();

        // Any nonzero total of learned and mastered words counts as having past records.
        hasPastRecords = (learnedCount + masteredCount) == 0 ? false : true;

        // The first configured locale is used for both date parsing and duration formatting.
        locale = getResources().getConfiguration().getLocales().get(0);

        bindClickListeners();
        applyNightModeTextColors();
    }

    @Override
    protected void onDestroy() {
        // Releasing the sounds and removing the tick callback here ends the deadline loop and
        // makes the pending timers' isDestroyed check stop the chain.
        super.onDestroy();
        releaseSounds();
        if (handler != null) handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Plain explicit intent with no extras; the screen loads all its data from the data manager
     * and presenter.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EndingReviewStreakDayActivity.class);
    }
}
