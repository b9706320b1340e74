/*
 * Trial screen with four course buttons styled with a gold text gradient, played over a background
 * music service. Each button logs a login-required event for guests and asks the view model to
 * select its course. The view model answers through onCourseSelected, which plays a click and
 * opens course selection in dashboard mode. The music service is started and rebound on create and
 * on every resume. The isBound flag, shared by the bind and unbind helpers and the connection
 * callbacks, decides whether onPause may pause playback and whether an unbind is needed.
 */
package com.nordanor.android.en.ui.screen.trial;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.databinding.ActivityTrialCourseBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.trial.course.ChooseCourseActivity;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;

import java.util.List;

public class TrialCourseActivity extends BaseActivity<ActivityTrialCourseBinding, TrialCourseViewModel> implements TrialCourseView {

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, so it is null until the
     * first connection arrives.
     */
    private BackgroundSoundService soundService;
    private ServiceConnection serviceConnection;
    private boolean isBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);

        // Initialize music service connection
        initBackgroundMusic();

        applyGoldGradient(binding.courseAButton);
        applyGoldGradient(binding.courseDButton);
        applyGoldGradient(binding.courseCButton);
        applyGoldGradient(binding.courseBButton);

        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases this screen's hold on the service, then the shared SoundManager
        // player is stopped.
        unbindMusicService();
        SoundManager.getInstance().stop();
    }

    private void initBackgroundMusic() {
        // Runs from onCreate and again from each onResume, so the earlier binding is released
        // before a new connection object replaces the old one; otherwise each resume would add
        // another binding.
        unbindMusicService();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isBound = true;
                BackgroundSoundService.SoundBinder binder = (BackgroundSoundService.SoundBinder) service;
                soundService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBound = false;
                soundService = null;
            }
        };

        bindMusicService();
        // Starting the service as well as binding keeps it alive after this screen unbinds, so
        // unbinding alone does not end the music.
        startService(new Intent(this, BackgroundSoundService.class));
    }

    @Override
    protected void onPause() {
        // Only a connected service is paused; the decision reads the first running task, fetching
        // at most 10.
        if (isBound && soundService != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;
                if (topActivity != null) {
                    // The top activity being outside the app package, or still this screen, means
                    // the app is leaving the foreground; another app screen on top keeps music
                    // playing unless the user is not logged in.
                    if (!topActivity.getClassName().contains("com.nordanor.android.en") || topActivity.equals(getComponentName())) {
                        //App is minimized, pause music
                        soundService.pausePlayback();
                    }
                    else if (!isLoggedIn()) {
                        soundService.pausePlayback();
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBackgroundMusic();
    }

    public void unbindMusicService() {
        // The isBound guard skips unbinding twice or before any bind.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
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
        return R.layout.activity_trial_course;
    }

    @Override
    public void openLogin() {
        startActivity(LoginActivity.newIntent(this));
    }

    @Override
    public void onIntroShown() {
        showTrialIntroDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the shared player whenever this screen leaves view.
        SoundManager.getInstance().stop();
    }

    public void showTrialIntroDialog() {
        ConfirmPopupDialog dialog = ConfirmPopupDialog.newInstance(getString(R.string.text_trial_course_intro), getString(R.string.button_text_trial_course));
        // The confirm action is empty, so confirming only closes the dialog.
        dialog.setOnConfirmListener(() -> {

        });
        dialog.setDismissible(true);
        dialog.show(getSupportFragmentManager());
    }

    private void startCourseA() {
        // Guests are not blocked; the event is only logged and selection proceeds either way.
        if (!viewModel.isUserSignedIn()) {
            logEvent(ErrorCodes.EVENT_TRIAL_LOGIN_REQUIRED);
        }
        viewModel.selectCourseA();
    }

    private void startCourseB() {
        if (!viewModel.isUserSignedIn()) {
            logEvent(ErrorCodes.EVENT_TRIAL_LOGIN_REQUIRED);
        }
        viewModel.selectCourseB();
    }

    private void startCourseC() {
        if (!viewModel.isUserSignedIn()) {
            logEvent(ErrorCodes.EVENT_TRIAL_LOGIN_REQUIRED);
        }
        viewModel.selectCourseC();
    }

    private void startCourseD() {
        if (!viewModel.isUserSignedIn()) {
            logEvent(ErrorCodes.EVENT_TRIAL_LOGIN_REQUIRED);
        }
        viewModel.selectCourseD();
    }

    public void applyGoldGradient(TextView textView) {
        // The gradient runs from the origin to (text width, text size), diagonally across the
        // label, with the four colours evenly spaced because positions are null; CLAMP extends the
        // edge colour beyond that box, and text set later keeps this measured width.
        float width = textView.getPaint().measureText(textView.getText().toString());
        Shader textShader = new LinearGradient(0, 0, width, textView.getTextSize(),
                new int[]{
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600"),
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600")
                }, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
    }

    @Override
    public void onCourseSelected(int courseId) {
        // The click sound is played at the music volume.
        SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getMusicVolume());
        startActivity(ChooseCourseActivity.createIntentWithDashboard(this, true));
    }

    /**
     * Left empty so the Back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void bindMusicService() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // isBound is set before onServiceConnected runs, so unbindMusicService releases the
        // request even if no connection has arrived yet.
        isBound = true;
    }

    private void setupClickListeners() {
        // Click listener for Course B
        ViewUtil.setupButtonClick(binding.courseBButton, binding.courseBCard, binding.courseBButton.getId(), 10, () -> {
            startCourseB();
        });

        // Click listener for Course D
        ViewUtil.setupButtonClick(binding.courseDButton, binding.courseDCard, binding.courseDButton.getId(), 10, () -> {
            startCourseD();
        });

        // Click listener for Course C
        ViewUtil.setupButtonClick(binding.courseCButton, binding.courseCCard, binding.courseCButton.getId(), 10, () -> {
            startCourseC();
        });

        // Click listener for Course A
        ViewUtil.setupButtonClick(binding.courseAButton, binding.courseACard, binding.courseAButton.getId(), 10, () -> {
            startCourseA();
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TrialCourseActivity.class);
    }
}
