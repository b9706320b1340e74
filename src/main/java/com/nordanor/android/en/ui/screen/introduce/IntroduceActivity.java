/*
 * Plays a localized intro clip with a matching animation, then shows the trial button once the
 * audio ends. Tapping that button logs an event, pauses the audio, opens the trial course and
 * closes this screen. The launching intent's "IS_SHOW_CLOSE" flag decides whether a close button
 * or the start layout is shown. The MediaPlayer is rebuilt on every onResume and released in
 * onDestroy. onStop hides the trial layout again, so it reappears only after the next full
 * playback. Click sounds go through the shared SoundManager instance.
 */
package com.nordanor.android.en.ui.screen.introduce;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.databinding.ActivityIntroduceBinding2;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.trial.TrialCourseActivity;

public class IntroduceActivity extends BaseActivity<ActivityIntroduceBinding2, IntroducePresenter>
    implements IntroduceView {

  /**
   * Read once from the launching intent in onCreate and used only to pick which header control is
   * visible.
   */
  private boolean isShowClose = false;
  private SoundManager soundManager;
  private MediaPlayer mediaPlayer;

  @Override public void onTrialSelected() {
    logEvent(ErrorCodes.TRIAL_SELECTED);
    goToTrialCourse();
  }

  private void playClickSound() {
    // soundManager is assigned in initSoundManager during onCreate, so this relies on onCreate
    // having run.
    soundManager.play(this, R.raw.click_sound, viewModel.getSoundVolume());
  }

  /**
   * Ends this screen directly, without logging an event or opening another screen.
   */
  public void myFancyMethod(View v) {
    finish();
  }

  /**
   * Handler wired to btnTrial in onCreate; it differs from onTrialSelected only in the event code
   * it logs.
   */
  private void onTrialTapped() {
    logEvent(ErrorCodes.TRIAL_TAPPED);
    goToTrialCourse();
  }

  private void initSoundManager() {
    soundManager = SoundManager.getInstance();
  }

  public static Intent newIntent(Context context, boolean isShowClose) {
    Intent i = new Intent(context, IntroduceActivity.class);
    // The key must match the one read in onCreate, where a missing extra falls back to false.
    i.putExtra("IS_SHOW_CLOSE", isShowClose);
    return i;
  }

  private void goToTrialCourse() {
    playClickSound();
    // mediaPlayer is created in onResume; pausing it here stops the intro audio before the trial
    // screen starts.
    mediaPlayer.pause();
    startActivity(TrialCourseActivity.createIntent(IntroduceActivity.this));
    // Finishing removes the intro from the back stack, so Back from the trial course does not
    // return here.
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter gets the view before startIntro is called a few steps later.
    viewModel.attachView(this);

    // With no extra, the value is false, so the start layout is shown and the close button is
    // hidden.
    isShowClose = getIntent().getBooleanExtra("IS_SHOW_CLOSE", false);

    // Exactly one of btnClose and layoutStart is visible, chosen by the same flag.
    binding.btnClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
    binding.layoutStart.setVisibility(isShowClose ? View.GONE : View.VISIBLE);

    viewModel.startIntro();

    initSoundManager();
    // Taps on btnTrial inside layoutTrial call onTrialTapped.
    ViewUtil.setupButtonClick(binding.btnTrial, binding.layoutTrial, binding.btnTrial.getId(), 15,
        this::onTrialTapped);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The SoundManager is shared, so it is stopped only if it is still playing.
    if (soundManager.isPlaying()) {
      soundManager.stop();
    }
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      // Nulling the field makes a later setMusicVolume call do nothing and keeps onResume from
      // releasing the player twice.
      mediaPlayer = null;
    }
  }

  /**
   * A new player is created on every resume, in place of the last one, which is released. Only
   * "vi" and "ja" have their own audio and animation; every other language gets the English pair.
   */
  @Override protected void onResume() {
    super.onResume();
    // Frees the player from the previous resume before replacing it.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    // LanguageActivity also stores "ko" and "th", and both of those reach the English branch.
    if (LanguageUtil.getLanguage(this).equals("vi")) {
      mediaPlayer = MediaPlayer.create(this, R.raw.intro_audio_vi);
      binding.animIntro.setAnimation(R.raw.intro_ani_vi);
    } else if (LanguageUtil.getLanguage(this).equals("ja")) {
      mediaPlayer = MediaPlayer.create(this, R.raw.intro_audio_japan);
      binding.animIntro.setAnimation(R.raw.intro_ani_japan);
    } else {
      mediaPlayer = MediaPlayer.create(this, R.raw.intro_audio_eng);
      binding.animIntro.setAnimation(R.raw.ani_intro_eng);
    }
    binding.animIntro.playAnimation();
    mediaPlayer.start();
    // This must follow MediaPlayer.create, because setMusicVolume does nothing while mediaPlayer
    // is null.
    setMusicVolume(viewModel.getMusicVolume());

    // The trial button appears only when playback completes; onStop hides it again.
    mediaPlayer.setOnCompletionListener(mediaPlayer -> binding.layoutTrial.setVisibility(View.VISIBLE));
  }

  @Override protected void onStop() {
    super.onStop();
    // This is guarded because onStop can run before any player exists, or after playback has
    // already ended.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
    }
    binding.animIntro.pauseAnimation();
    binding.animIntro.clearAnimation();
    // Hiding the layout here means the user must hear the whole intro again after returning to the
    // screen.
    binding.layoutTrial.setVisibility(View.GONE);
  }


  /**
   * Maps a 0–100 setting onto a logarithmic 0–1 volume: 0 → 0, 50 → about 0.15, 90 → 0.5, 99 and
   * 100 → 1.
   */
  public void setMusicVolume(int value) {
    if (mediaPlayer != null) {
      // Compute the log-scale volume and set it on the mediaPlayer
      final float volume = (float) (1.0 - Math.log(100 - Math.min(value, 99)) / Math.log(100.0));
      mediaPlayer.setVolume(volume, volume);
    }
  }

  @Override public int getBindingVariable() {
    return 1;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_introduce;
  }

  @Override public void injectComponent(ActionHandler actionHandler) {
    // Asks the injector to supply this activity's dependencies, including the presenter.
    actionHandler.injectIntroduce(this);
  }

  /**
   * Stops the shared sound player before moving to the dashboard.
   */
  @Override public void goToDashboard() {
    playClickSound();
    if (soundManager.isPlaying()) {
      soundManager.stop();
    }
    startActivity(DashboardActivity.newIntent(IntroduceActivity.this));
    // Finishing keeps the intro out of the back stack behind the dashboard.
    finish();
  }
}
