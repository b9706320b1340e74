/*
 * Runs the settings screen: it shows the account as guest, user or premium through the SettingView
 * callbacks, and handles volume, dark mode, language and links to outside pages. Background music
 * is played by a bound BackgroundSoundService. The connection callbacks, the seek bar listener and
 * onPause share the serviceBound flag and the backgroundSoundService reference. The binding is
 * rebuilt on every startBackgroundMusic call (from onCreate and onResume) and released in
 * onDestroy. Click sounds go through the SoundManager singleton at the volume stored by the
 * presenter, and a language change saves the locale and then sends the device token with a
 * matching language code.
 */
package com.nordanor.android.en.ui.screen.setting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.api.response.Profile;
import com.nordanor.android.en.databinding.ActivitySettingBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.faq.FaqActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.en.util.DateFormatter;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SettingView so the presenter can call back into the screen for profile display,
 * logout and navigation; the binding, getViewDataBinding() and viewModel used throughout come from
 * BaseActivity.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingPresenter> implements SettingView {

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it stays null until a
     * connection arrives, so each use checks it together with serviceBound.
     */
    private BackgroundSoundService backgroundSoundService;
    /**
     * Set to true as soon as bindService is requested, not when the connection arrives, and set
     * back to false by unbinding or by a disconnect; unbindBackgroundService reads it to decide
     * whether to unbind.
     */
    private boolean serviceBound = false;
    /**
     * Replaced on every startBackgroundMusic call, so the old binding is released first, while
     * this field still holds the connection that was bound.
     */
    private ServiceConnection serviceConnection;
    private GoogleSignInClient googleSignInClient;
    /**
     * The shared SoundManager instance used for click sounds; onStop and onDestroy stop it if it
     * is still playing.
     */
    private SoundManager soundEffectPlayer;

    /**
     * Maps the saved language to the code sent with the device token: "ja", "ko" and "th" pass
     * through, and anything else, including "vi", becomes "vn".
     */
    private String getLanguageCode() {
        switch (LanguageUtil.getLanguage(this)) {
            case "ja":
                return "ja";
            case "ko":
                return "ko";
            case "th":
                return "th";
            default:
                return "vn";
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator is set before loadProfile so that any callback from loading the profile
        // has a view to reach.
        viewModel.setNavigator(this);
        viewModel.loadProfile();
        initGoogleSignIn();
        // Assigned before the seek bars are set up and before any click can call playClickSound,
        // since both use this field.
        soundEffectPlayer = SoundManager.getInstance();
        setupSoundEffectSeekBar();
        setupMusicSeekBar();
        startBackgroundMusic();
        PackageInfo pInfo = null;
        try {
            // Flags 0 is enough here, because only versionName is read from the result.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getViewDataBinding().tvVersion.setText(pInfo.versionName);
        setupLanguageSpinner();
        applyGradientTexts();
        // Each guest button hands ViewUtil its text view, the shared guest actions layout, a
        // border view id, the value 20 and the method to run on click.
        ViewUtil.setupButtonClick(binding.tvSupport, binding.layoutGuestActions, R.id.support_border, 20, this::openSupportChat);
        ViewUtil.setupButtonClick(binding.tvSignIn, binding.layoutGuestActions, R.id.signin_border, 20, this::openLogin);
        ViewUtil.setupButtonClick(binding.tvCreateAccount, binding.layoutGuestActions, R.id.create_account_border, 20, this::openRegister);
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            binding.layoutMusic.setDrawingCacheBackgroundColor(Color.WHITE);
            binding.layoutSoundEffect.setDrawingCacheBackgroundColor(Color.WHITE);
        }
        // The switch and its label take the stored preference before the listener is attached, so
        // this setChecked does not fire onCheckedChanged.
        binding.switchDarkMode.setChecked(viewModel.isDarkMode());
        binding.tvDarkMode.setText(getString(viewModel.isDarkMode() ? R.string.text_switch_on : R.string.text_switch_off));
        binding.switchDarkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked selects night mode for the whole app with a black navigation bar;
                // unchecked selects the light mode with a white one.
                if (isChecked) {
                    binding.tvDarkMode.setText(R.string.text_switch_on);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorBlack));
                } else {
                    binding.tvDarkMode.setText(R.string.text_switch_off);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorWhite));
                }
                // Stored through the presenter so that isDarkMode returns this choice the next
                // time the screen opens.
                viewModel.setDarkMode(isChecked);
            }
        });
    }

    /**
     * Each call releases the earlier binding, creates a fresh connection object and binds with
     * it. startService is also called so the service keeps running after this activity unbinds
     * in onDestroy.
     */
    private void startBackgroundMusic() {
        unbindBackgroundService();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                serviceBound = true;
                // The IBinder handed back by the service is cast to its SoundBinder, and the
                // service is reached through that binder.
                BackgroundSoundService.SoundBinder binder = (BackgroundSoundService.SoundBinder) service;
                backgroundSoundService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBound = false;
                backgroundSoundService = null;
            }
        };
        bindBackgroundService();
        startService(new Intent(SettingActivity.this, BackgroundSoundService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses whatever connection startBackgroundMusic last created, which is the one that was
        // bound.
        unbindBackgroundService();
        // The same check runs in onStop; it runs again here in case a click sound started after
        // onStop.
        if (soundEffectPlayer.isPlaying()) {
            soundEffectPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        // Pause the background music when leaving the app
        if (serviceBound && backgroundSoundService != null) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // The list is ordered with the most recently active task first, so index 0 is the task
            // in front; at most 10 tasks are asked for.
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(10);
            if (!taskList.isEmpty()) {
                ComponentName componentInfo = taskList.get(0).topActivity;
                if (componentInfo != null) {
                    // The music pauses when the top activity belongs to another package or is
                    // this screen itself (the list holds only this app's tasks), or when it is
                    // another screen of this app but no user is logged in. It keeps playing while
                    // a logged-in user moves between this app's screens.
                    if (!componentInfo.getClassName().contains("com.nordanor.android.en") || componentInfo.equals(getComponentName())) {
                        backgroundSoundService.pausePlayback();
                    } else if (!isLoggedIn()){
                        backgroundSoundService.pausePlayback();
                    }
                }
            }
        }
        // The music check runs before super.onPause.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen unbinds, creates a new connection, binds again and calls
        // startService again.
        startBackgroundMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a click sound that is still playing when the screen is no longer visible.
        if (soundEffectPlayer.isPlaying()) {
            soundEffectPlayer.stop();
        }
    }

    public void bindBackgroundService() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. serviceBound is set right
        // after the request, so a later unbind happens even if onServiceConnected has not run yet.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    public void unbindBackgroundService() {
        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // so it is called only while the flag says a binding exists.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void logout() {
        // Google sign-out finishes asynchronously and shows the guest profile again when it
        // completes. The Facebook SDK logout, the guest view and the volume resets happen at once,
        // so both stored volumes go to 50 of the seek bars' 100 before the login screen opens and
        // this one finishes.
        googleSignInClient.signOut().addOnCompleteListener(this, task -> onGoogleSignOutComplete(task));
        LoginManager.getInstance().logOut();
        showGuestProfile();
        viewModel.saveMusicVolume(50);
        viewModel.saveSoundEffectVolume(50);
        startActivity(LoginActivity.newIntent(this));
        this.finish();
    }

    private void initGoogleSignIn() {
        // Used only to build the client that logout signs out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void onGoogleSignOutComplete(Task<Void> task) {
        // The task result is not checked, so the guest profile is shown whether sign-out succeeded
        // or failed.
        showGuestProfile();
    }

    @Override
    public void openDashboard() {
        // Unlike openHome, this opens the dashboard without a click sound.
        startActivity(DashboardActivity.newIntent(this));
    }

    @Override
    public void openFaq() {
        playClickSound();
        startActivity(FaqActivity.createIntent(this));
    }

    @Override
    public void openFacebookGroup() {
        playClickSound();
        // A saved language of "vi" opens the first group page; every other language opens the
        // second.
        if (LanguageUtil.getLanguage(this).equals("vi")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example.community.vi")));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example.community")));
        }
    }

    @Override
    public void openSupportChat() {
        playClickSound();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplesupport")));
    }

    @Override
    public void clearCache() {
        playClickSound();
        // The presenter clears under the app's internal files directory.
        viewModel.clearCache(getFilesDir());
    }

    @Override
    public void openMessenger() {
        playClickSound();
        // Same split as openFacebookGroup: "vi" gets the first chat link and every other language
        // the second.
        if (LanguageUtil.getLanguage(this).equals("vi")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplesupport")));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/exampleglobal")));
        }
    }

    @Override
    public void openLogin() {
        playClickSound();
        startActivity(LoginActivity.newIntent(this));
    }

    @Override
    public void openHome() {
        playClickSound();
        startActivity(DashboardActivity.newIntent(this));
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
        return R.layout.activity_setting;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    private void changeLanguage(String language) {
        // The language is saved before the instance id is requested, so the getLanguageCode call
        // in the callback already sees the new value; for example, picking Thai sends "th", and
        // picking Vietnamese sends "vn".
        LanguageUtil.setLanguage(this, language);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> onInstanceIdReceived(task));
    }

    private void onInstanceIdReceived(Task<InstanceIdResult> task) {
        // A failed task or a null result sends nothing, and the token keeps the language code it
        // had before.
        if (task.isSuccessful() && task.getResult() != null) {
            viewModel.updateDeviceToken(task.getResult().getToken(), getLanguageCode());
        }
    }

    private void playClickSound() {
        // The volume is read from the presenter on each click, so a value saved from the sound
        // effect seek bar applies from the next click.
        soundEffectPlayer.play(this, R.raw.click_sound, viewModel.getSoundEffectVolume());
    }

    @Override
    public void openRegister() {
        playClickSound();
        startActivity(RegisterActivity.createIntent(this));

    }

    @Override
    public void openPrivacyPolicy() {
        playClickSound();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/privacy-and-policy/")));
    }

    @Override
    public void showUserProfile(Profile.ProfileData data) {
        // Swaps the guest layouts for the user layouts and loads the default avatar first, so the
        // image is set even when the profile has no avatar URL.
        getViewDataBinding().layoutGuest.setVisibility(View.GONE);
        getViewDataBinding().layoutGuestActions.setVisibility(View.GONE);
        getViewDataBinding().layoutUser.setVisibility(View.VISIBLE);
        getViewDataBinding().layoutUserInfo.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);

        // A null URL keeps the default just loaded. An empty URL or the literal text "null" loads
        // the default again. Any other value is loaded as a circular image with 12 pixels of
        // padding on every side.
        if (data.getAvatarUrl() != null) {
            if (!data.getAvatarUrl().isEmpty()) {
                if (data.getAvatarUrl().equals("null")) {
                    Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);
                } else {
                    getViewDataBinding().imgAvatar.setPadding(12, 12, 12, 12);
                    Glide.with(this).load(data.getAvatarUrl()).circleCrop().into(getViewDataBinding().imgAvatar);
                }

            } else {
                Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);
            }
        }
        getViewDataBinding().tvName.setText(data.getName());
        getViewDataBinding().tvEmail.setText(data.getEmail());
        // The join date is shown through DateFormatter as day/month/year, for example 05/03/2021.
        getViewDataBinding().tvJoinDate.setText(DateFormatter.format(data.getJoinDate(), "dd/MM/yyyy"));
    }

    @Override
    public void showGuestProfile() {
        // Reverses showUserProfile's visibility changes and puts the default avatar in the
        // separate guest image view.
        getViewDataBinding().layoutGuest.setVisibility(View.VISIBLE);
        getViewDataBinding().layoutGuestActions.setVisibility(View.VISIBLE);
        getViewDataBinding().layoutUser.setVisibility(View.GONE);
        getViewDataBinding().layoutUserInfo.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.drawable.setting_mochi_avatar)
                .circleCrop()
                .into(getViewDataBinding().imgGuestAvatar);
    }

    @Override
    public void showPremiumAccount(Profile.ProfileData data) {
        // Adds the premium parts on top of the current layout without changing the guest or user
        // visibility, and follows the same avatar rules as showUserProfile with the premium
        // default image.
        getViewDataBinding().layoutPremium.setVisibility(View.VISIBLE);
        getViewDataBinding().tvPremiumExpiry.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.ic_avatar_vip_default)
                .circleCrop()
                .into(getViewDataBinding().imgAvatar);
        if (data.getAvatarUrl() != null) {
            if (!data.getAvatarUrl().isEmpty()) {
                if (data.getAvatarUrl().equals("null")) {
                    Glide.with(this).load(R.drawable.ic_avatar_vip_default).circleCrop().into(getViewDataBinding().imgAvatar);
                } else {
                    getViewDataBinding().imgAvatar.setPadding(12, 12, 12, 12);
                    Glide.with(this).load(data.getAvatarUrl()).circleCrop().into(getViewDataBinding().imgAvatar);
                }

            } else {
                Glide.with(this).load(R.drawable.ic_avatar_vip_default).circleCrop().into(getViewDataBinding().imgAvatar);
            }
        }
        // The border, title background, title text and expiry date are switched to their premium
        // forms; the expiry uses the same day/month/year pattern as the join date.
        getViewDataBinding().imgAvatarBorder.setImageResource(R.drawable.avatar_vip_border);
        getViewDataBinding().imgAvatarTitleBackground.setImageResource(R.drawable.avatar_title_vip_backgorund);
        getViewDataBinding().tvAccountTitle.setText(R.string.setting_premium_account);
        getViewDataBinding().tvPremiumExpiry.setText(DateFormatter.format(data.getPremiumExpiredAt(), "dd/MM/yyyy"));


    }

    private void setupMusicSeekBar() {
        // The range is 0 to 100, and the saved value is applied before the listener is attached,
        // so setup triggers no volume change.
        getViewDataBinding().seekBarMusic.setMax(100);
        getViewDataBinding().seekBarMusic.setProgress(viewModel.getMusicVolume());
        getViewDataBinding().seekBarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change goes to the sound effect player first, even before the service
                // connects. The music service gets the value only once it is bound and connected,
                // and seekBar.getProgress() here equals progress.
                soundEffectPlayer.setVolume(progress);
                if (!serviceBound || backgroundSoundService == null) {
                    return;
                }
                backgroundSoundService.applyVolume(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the finger lifts, so a drag from 30 to 70 saves 70
                // once instead of every step in between.
                soundEffectPlayer.setVolume(seekBar.getProgress());
                viewModel.saveMusicVolume(seekBar.getProgress());
            }
        });
    }

    private void setupSoundEffectSeekBar() {
        // The range and setup order match the music bar, but dragging has no live effect: the
        // value is saved when the finger lifts, and playClickSound reads it on the next click.
        getViewDataBinding().seekBarSoundEffect.setMax(100);
        getViewDataBinding().seekBarSoundEffect.setProgress(viewModel.getSoundEffectVolume());
        getViewDataBinding().seekBarSoundEffect.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                viewModel.saveSoundEffectVolume(seekBar.getProgress());
            }
        });
    }

    private void setupLanguageSpinner() {
        String language = LanguageUtil.getLanguage(this);
        // A language outside the four cases keeps index 0, so the Vietnamese entry is shown; for
        // example, "en" gives 0.
        int positionIndex = 0;
        switch (language) {
            case "vi":
                positionIndex = 0;
                break;
            case "ja":
                positionIndex = 1;
                break;
            case "ko":
                positionIndex = 2;
                break;
            case "th":
                positionIndex = 3;
                break;
        }
        // A one-element array lets the anonymous listener below update the remembered selection,
        // since it can only capture final locals.
        final int[] selectedIndex = {positionIndex};
        ArrayList<LanguageItem> languageItems = new  ArrayList<>();
        // The list order must match the indices in the switch above: vi 0, ja 1, ko 2, th 3.
        languageItems.add(new LanguageItem(getString(R.string.vietnamese_language), R.drawable.icon_vietnam, "vi"));
        languageItems.add(new LanguageItem(getString(R.string.japanese_language), R.drawable.icon_japan, "ja"));
        languageItems.add(new LanguageItem(getString(R.string.korean_language), R.drawable.icon_korean, "ko"));
        languageItems.add(new LanguageItem(getString(R.string.thai_language), R.drawable.icon_thailand, "th"));
        LanguageAdapter adapter = new LanguageAdapter(this, languageItems);
        binding.spinnerLanguage.setAdapter(adapter);
        binding.spinnerLanguage.setSelection(selectedIndex[0]);
        binding.spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code of the chosen entry, for example "ko" at position 2, is what
                // changeLanguage saves.
                String languageAfterChanged = languageItems.get(position).getCode();
                // A Spinner reports its initial selection through onItemSelected once it is laid
                // out, so comparing with selectedIndex keeps that first call from re-saving the
                // language and re-sending the device token. Each change becomes the new selection.
                if (selectedIndex[0] != position) {
                    selectedIndex[0] = position;
                    playClickSound();
                    changeLanguage(languageAfterChanged);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    /**
     * Gives the three guest button labels gradient fills; this runs after their text is set by the
     * layout, because the gradient width is measured from that text.
     */
    private void applyGradientTexts() {
        applyYellowGradient(binding.tvSupport);
        applyGreenGradient(binding.tvSignIn);
        applyYellowGradient(binding.tvCreateAccount);
    }
    public void applyGreenGradient(TextView textView) {
        // The gradient runs diagonally from the top-left to (text width, text size); for example,
        // text 200 px wide at 40 px size ends at (200, 40). With null positions the four stops are
        // spaced evenly, and CLAMP repeats the end colors beyond that box. The width is measured
        // once, so later text changes keep the old gradient.
        float width = textView.getPaint().measureText(textView.getText().toString());
        LinearGradient textShader = new LinearGradient(0f, 0f, width, textView.getTextSize(), new int[]{
                Color.parseColor("#58CC02"), Color.parseColor("#23AC38"), Color.parseColor("#58CC02"), Color.parseColor("#23AC38")}, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
    }

    public void applyYellowGradient(TextView textView) {
        // Built the same way as applyGreenGradient, with a different pair of colors alternating
        // across the four stops.
        float width = textView.getPaint().measureText(textView.getText().toString());
        LinearGradient textShader = new LinearGradient(0f, 0f, width, textView.getTextSize(), new int[]{
                Color.parseColor("#FFCB08"), Color.parseColor("#FF9600"), Color.parseColor("#FFCB08"), Color.parseColor("#FF9600")}, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
    }
}
