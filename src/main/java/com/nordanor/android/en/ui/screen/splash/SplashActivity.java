/*
 * Splash screen that records launch bookkeeping in preferences, refreshes and saves the session
 * for a signed-in user, resets both volumes, then plays the splash animation and sound. When the
 * sound's callback fires, the view model is told. The view model then calls back through one of
 * the open* methods, which route to the trial, introduction, language or dashboard screens.
 */
package com.nordanor.android.en.ui.screen.splash;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.databinding.ActivitySplashBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.en.ui.screen.language.LanguageActivity;
import com.nordanor.android.en.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.en.util.ErrorCodes;

import java.util.Calendar;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> implements SplashView {

    private SoundManager soundPlayer;

    /**
     * Both stay null unless the launching intent has extras, and they are handed unchanged to the
     * dashboard in openDashboard.
     */
    private String messageId, landingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing key leaves the field null, and the cast needs any stored value to be a
            // String.
            messageId = (String) getIntent().getExtras().get("id");
            landingPage = (String) getIntent().getExtras().get("landing_page");
        }

        // check first opening and track
        if (!viewModel.getPreferences().isFirstLaunchDone()) {
            logEvent(ErrorCodes.EVENT_FIRST_LAUNCH);
            // The flag is set right after logging, so the first-launch event is sent once per
            // stored preferences.
            viewModel.getPreferences().setFirstLaunchDone(true);
        }

        viewModel.getPreferences().getSession().setLastOpenTime(Calendar.getInstance().getTimeInMillis());

        if (viewModel.isUserSignedIn()) {
            viewModel.refreshSession();
            viewModel.getPreferences().setSessionStartTime(Calendar.getInstance().getTimeInMillis());
            viewModel.saveSession();
        }

        // Both volumes are reset to 50 on every launch, overwriting earlier settings, and the
        // splash sound below plays at the music volume.
        viewModel.setMusicVolume(50);
        viewModel.setEffectVolume(50);

        startSplashAnimation();

    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void openTrialCourse() {
        startActivity(TrialCourseActivity.createIntent(this));
    }

    @Override
    public void openIntroduce() {
        // Unlike the trial and language routes, this finishes the splash, so Back does not return
        // to it.
        startActivity(IntroduceActivity.newIntent(this, false));
        finish();
    }

    @Override
    public void openLanguageScreen() {
        startActivity(LanguageActivity.newIntent(this));
    }

    @Override
    public void openDashboard() {
        // soundPlayer is assigned in startSplashAnimation during onCreate, and the splash sound is
        // stopped so it does not carry over into the dashboard.
        if (soundPlayer.isPlaying()) {
            soundPlayer.stop();
        }
        startActivity(DashboardActivity.newIntentWithArguments(this, messageId, landingPage));
        finish();
    }

    private void startSplashAnimation() {
        binding.splashAnimation.setAnimation(R.raw.anim_splash);

        soundPlayer = SoundManager.getInstance();
        // If the shared SoundManager is already playing, no sound starts and onSoundReady is not
        // reached from here.
        if (!soundPlayer.isPlaying()) {
            soundPlayer.playWithCallback(this, R.raw.splash_screen_sound_mochi, viewModel.getMusicVolume(), mediaPlayer -> {
                onSoundPrepared(mediaPlayer);
            });
        }
    }

    /**
     * The MediaPlayer argument is not used; only the callback's arrival matters.
     */
    private void onSoundPrepared(MediaPlayer mediaPlayer) {
        viewModel.onSoundReady();
    }
}
