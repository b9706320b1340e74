/*
 * Final screen of the perfect-time vocabulary flow, showing a colored title, a learned-word count
 * and a countdown to the next target time. onCreate registers the activity with the presenter as
 * its navigator, wires the buttons, asks the presenter to fetch, loads the sound players and
 * builds the title. The presenter answers through onProgressUpdated, which fills in the
 * description and starts the countdown. A null target time hides the wait button and countdown;
 * otherwise a Handler reruns CountdownRunnable every second until the time is reached. Three
 * players are released in onPause, and the result player and pending tick are cleared in
 * onDestroy.
 */
package com.nordanor.android.en.ui.screen.vocabulary.perfecttime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.databinding.ActivityEndingPerfectTimeBinding2;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EndingPerfectTimeActivity extends BaseActivity<ActivityEndingPerfectTimeBinding2, EndingPerfectTimePresenter> implements EndingPerfectTimeView {
    private AccountStats perfectTimeState;
    /**
     * Both stay null until startCountdown gets a non-null target time, which is why onDestroy
     * checks handler before removing callbacks.
     */
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * Created in initSounds; progress, streak and click are released by releaseSounds, while
     * resultSound is released only in onDestroy.
     */
    private MediaPlayer progressSound, streakSound, clickSound, resultSound;
    /**
     * Set in setupDescription and read by formatDuration on every countdown tick.
     */
    private Locale locale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ending_perfect_time;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void onDataReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before fetchPerfectTime so the presenter's callbacks reach this activity.
        viewModel.setNavigator(this);

        perfectTimeState = viewModel.getDataManager().getAccountStats();
        setupButtons();
        viewModel.fetchPerfectTime();
        // initSounds must run before setupDescription, which starts resultSound.
        initSounds();
        setupDescription();
    }

    private void setupButtons() {
        ViewUtil.setupButtonClick(binding.closeButton, binding.closeButtonContainer, binding.closeButton.getId(), 10, this::goToDashboard);

        PushDownAnim
                .setPushDownAnimTo(binding.waitButton)
                .setScale(PushDownAnim.MODE_STATIC_DP, 8.0F)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is played through SoundManager, not the clickSound player.
                        playClickSound();

                        ConfirmPopupDialog dialog = ConfirmPopupDialog.newInstance(
                                R.drawable.popup_mochi_guide,
                                getResources().getString(R.string.text_wait_perfect_time),
                                getResources().getString(R.string.popup_common_looking_for_more));

                        // Inside the anonymous listener, this refers to the listener itself, so
                        // goToIntroduce is declared on the listener rather than on the activity.
                        dialog.setOnConfirmListener(this::goToIntroduce);
                        dialog.show(getSupportFragmentManager());
                    }

                    private void goToIntroduce() {
                        // The application context is used because the listener is not a Context.
                        startActivity(IntroduceActivity.newIntent(getApplicationContext(), true));
                    }
                });
    }

    private void playClickSound() {
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
    }

    private void goToDashboard() {
        playClickSound();
        // Unlike goToDashboardAndFinish, this leaves the current activity on the back stack.
        startActivity(DashboardActivity.newIntent(this, true));
    }

    /**
     * The volume setting maps onto a logarithmic gain, 1 - ln(100 - v) / ln(100), and the same
     * gain is applied to all four players. For example, v = 0 gives 0, v = 50 gives about 0.15 and
     * v = 90 gives 0.5. v = 100 counts as 99, which gives 1.
     */
    private void initSounds() {
        int volume = viewModel.getDataManager().getSoundVolume();
        // Logarithmic volume curve
        float gain = (float) (1 - (Math.log(100 - Math.min(volume, 99)) / Math.log(100)));
        // MediaPlayer.create returns null when the resource cannot be prepared, and the setVolume
        // call on the next line would then throw.
        resultSound = MediaPlayer.create(this, R.raw.ending_game_show_result);
        resultSound.setVolume(gain, gain);
        progressSound = MediaPlayer.create(this, R.raw.progress_bar);
        progressSound.setVolume(gain, gain);
        streakSound = MediaPlayer.create(this, R.raw.star_notice_streak_day);
        streakSound.setVolume(gain, gain);
        clickSound = MediaPlayer.create(this, R.raw.click_sound);
        clickSound.setVolume(gain, gain);
    }

    private void setupDescription() {
        // Only the first configured locale is kept; it controls how the countdown digits are
        // formatted.
        locale = getResources().getConfiguration().getLocales().get(0);

        // The result sound plays once when the screen opens, and its completion listener does
        // nothing.
        resultSound.start();
        resultSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The trailing space separates the two colored parts and takes the green span along with
        // the text.
        String learnDes = getString(R.string.text_ending_learn_perfecttime) + " ";
        SpannableString greenSpannable = new SpannableString(learnDes);
        greenSpannable.setSpan(new ForegroundColorSpan(getColor(R.color.gradientGreenStart)), 0, learnDes.length(), 0);
        builder.append(greenSpannable);

        String title = getString(R.string.text_perfect_time_lower_case);
        SpannableString yellowSpannable = new SpannableString(title);
        yellowSpannable.setSpan(new ForegroundColorSpan(getColor(R.color.start_color_yellow)), 0, title.length(), 0);
        builder.append(yellowSpannable);

        // Night mode shows the title without colored spans
        // The plain text is the same concatenation as the spanned builder.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            binding.titleText.setText(String.format("%s%s", learnDes, title));
        } else {
            binding.titleText.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    public static Intent createIntent(Context context, int wordCount) {
        // Builds a plain explicit intent with no extras; the word count on screen comes from
        // onProgressUpdated.
        return new Intent(context, EndingPerfectTimeActivity.class);
    }

    private void startCountdown(String nextPerfectTime) {
        if (nextPerfectTime != null) {
            handler = new Handler();
            timerRunnable = new CountdownRunnable(nextPerfectTime);
            // A zero delay still queues the first tick, so it runs after the current message
            // instead of inside startCountdown.
            handler.postDelayed(timerRunnable, 0);
        } else {
            binding.waitButton.setVisibility(View.GONE);
            binding.countdownLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void injectComponent(ActionHandler applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void goToDashboardAndFinish() {
        // Same click and navigation as goToDashboard, but this activity is also finished.
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        startActivity(DashboardActivity.newIntent(this, true));
        finish();
    }

    @Override
    public void onProgressUpdated(String newTargetTime, int wordCount) {
        // The word count is substituted into the formatted string resource.
        String des = getResources().getString(R.string.text_ending_learn_des_perfecttime, wordCount);
        binding.descriptionText.setText(des);
        startCountdown(newTargetTime);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSounds();
        resultSound.release();
        // Removing the pending tick stops the runnable from touching the binding after
        // destruction.
        if (handler != null) handler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseSounds();
    }

    public void releaseSounds() {
        progressSound.release();
        streakSound.release();
        clickSound.release();
    }

    private class CountdownRunnable implements Runnable {
        /**
         * Must be ISO-8601 text with an offset; otherwise OffsetDateTime.parse throws on the first
         * tick.
         */
        private String endTimeString;

        public CountdownRunnable(String endTimeString) {
            this.endTimeString = endTimeString;
        }

        /**
         * Each tick parses the ISO-8601 offset time again and compares it with the current wall
         * clock. Until the target time comes, it then reposts whatever runnable is held in
         * timerRunnable, one second later; at the target time it stops at 00:00:00.
         */
        @Override
        public void run() {
            long endTime = OffsetDateTime.parse(endTimeString).toInstant().toEpochMilli();
            long currentTimeMillis = Calendar.getInstance().getTime().getTime();
            // Clamping at zero makes a past target show 00:00:00 and ends the reposting below.
            long durationMillis = Math.max(0, endTime - currentTimeMillis);
            String formattedTime = formatDuration(durationMillis);
            binding.countdownText.setText(formattedTime);
            binding.waitButton.setVisibility(View.VISIBLE);
            binding.countdownLayout.setVisibility(View.VISIBLE);

            // The field timerRunnable is reposted, not this instance, so a later startCountdown
            // call changes which runnable continues.
            if (durationMillis > 0) handler.postDelayed(timerRunnable, 1000);
        }
    }

    /**
     * Whole hours, then the leftover minutes and seconds. For example, 3,723,000 ms gives 1 hour,
     * 62 − 60 = 2 minutes and 3723 − 3720 = 3 seconds, so "01:02:03". Hours do not wrap at 24, so
     * 90,000,000 ms gives "25:00:00". %02d pads to two digits but prints longer values in full.
     */
    public String formatDuration(long millis) {
        return String.format(
                locale,
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * The gradient runs diagonally from the origin to (text width, text size), and CLAMP extends
     * the end colors beyond it. With null positions the four stops are spaced evenly, and since
     * every stop has the same color, the text looks flat.
     */
    public void applyGradient(TextView textView) {
        // Measure the width of the text
        float textWidth = textView.getPaint().measureText(textView.getText().toString());

        // Create a shader with a solid green gradient
        Shader textShader = new LinearGradient(0, 0, textWidth, textView.getTextSize(),
                new int[]{Color.parseColor("#58CC02"), Color.parseColor("#58CC02"), Color.parseColor("#58CC02"), Color.parseColor("#58CC02")},
                null, Shader.TileMode.CLAMP);

        // Set the shader to the TextView paint
        textView.getPaint().setShader(textShader);
    }
}
