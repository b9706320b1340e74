/*
 * Shows the hall of fame screen in one of three states, each drawn by a view method. Newbie shows
 * the login and register buttons. Free account shows the level, English level, XP bars and highest
 * combo. Premium is added on top of the free view by showFreeAccount when viewModel has a profile.
 * onCreate attaches the view, asks viewModel to load data, fetches the SoundManager singleton for
 * click sounds, shows the app version, binds the background music service and paints gradient text
 * on the two buttons. The music binding is redone on each onResume and on each free-account
 * update.
 */
package com.nordanor.android.en.ui.screen.hallfame;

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
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.api.response.Profile;
import com.nordanor.android.en.databinding.ActivityHallOfFameBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.en.util.ViewUtil;

import java.util.List;

public class HallOfFameActivity extends BaseActivity<ActivityHallOfFameBinding, HallOfFamePresenter> implements HallOfFameView {

    /**
     * Becomes true when bindService is called, not when the connection arrives, so
     * unbindSoundService also releases a pending binding.
     */
    private boolean soundBound = false;
    /**
     * Assigned in onCreate, and used by the click sounds, onStop and onDestroy.
     */
    private SoundManager soundManager;
    /**
     * Stays null until onServiceConnected and again after a disconnect, and onPause only pauses
     * while it is set.
     */
    private BackgroundSoundService soundService;
    private ServiceConnection soundConnection;

    // ==================== OPTIMIZE BACKGROUND MUSIC =====================
    // ==================== OPTIMIZE BACKGROUND MUSIC =====================
    private void playClickSound() {
        // The volume is read from viewModel on each click, and each navigation method plays this
        // sound before starting the next screen.
        soundManager.play(this, R.raw.click_sound, viewModel.getSoundVolume());
    }

    private void startSoundService() {
        // startSoundService runs from onCreate, onResume and showFreeAccount, and each run builds
        // a new connection object. The binding held by the old object is therefore released first.
        unbindSoundService();
        soundConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The callback also sets the flag, which restores it after a disconnect followed
                // by a reconnect.
                soundBound = true;
                BackgroundSoundService.SoundBinder binder = (BackgroundSoundService.SoundBinder) service;
                soundService = binder.getService(); // Nhận service instance
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                soundBound = false;
                soundService = null;
            }
        };

        bindSoundService();
        // Starting the service as well as binding it keeps it running after this screen unbinds.
        startService(new Intent(this, BackgroundSoundService.class)); // Khởi động và chạy service
    }

    public void bindSoundService() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        bindService(intent, soundConnection, Context.BIND_AUTO_CREATE);
        soundBound = true;
    }

    public void unbindSoundService() {
        if (soundBound) {
            unbindService(soundConnection);
            soundBound = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSoundService();
    }

    @Override
    public void onPause() {
        // Kiểm tra nếu service đã được binding để sử dụng soundService
        if (soundBound && soundService != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Asks for up to 10 tasks, most recent first, and only the first task's top activity
            // is examined.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

            // Kiểm tra Task chứa ứng dụng của bạn
            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;

                // Kiểm tra nếu Activity đầu tiên không phải từ package của ứng dụng
                if (topActivity != null) {
                    // Music is paused when the front activity is outside the app package or is
                    // this screen itself (the list holds only this app's tasks), or when it is
                    // inside the app and the user is not logged in.
                    if (!topActivity.getClassName().contains("com.nordanor.android.en") || topActivity.equals(getComponentName())) {
                        soundService.pausePlayback();
                    } else if (!isLoggedIn()) {
                        soundService.pausePlayback();
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, and the music service itself stays started.
        unbindSoundService();

        // Giải phóng âm thanh khi Activity bị hủy
        if (soundManager.isPlaying()) {
            soundManager.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dừng âm thanh khi Activity bị dừng
        if (soundManager.isPlaying()) {
            soundManager.stop();
        }
    }
    // ==================== END ======================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);
        // attachView must come first so viewModel has a view to call back when the load completes.
        viewModel.loadData();

        // Init sound
        soundManager = SoundManager.getInstance(); // Lấy instance của SoundManager

        //VERSION NAME
        PackageInfo pInfo = null;
        try {
            // Flags of 0 ask for no extra package details, and only versionName is shown below.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getViewDataBinding().tvVersion.setText(pInfo.versionName);

        //OPTIMIZE BACKGROUND MUSIC
        startSoundService();
        // The gradients are sized from the button text measured at this moment, so text set later
        // keeps the old gradient span.
        applyGradients();

        // Both newbie-layout buttons are wired through ViewUtil, and each handler plays the click
        // sound before opening its screen.
        ViewUtil.setupButtonClick(binding.btnLogin, binding.layoutNewbie, R.id.btnLogin, 15, this::openLogin);
        ViewUtil.setupButtonClick(binding.btnCreateAccount, binding.layoutNewbie, R.id.btnCreateAccount, 15, this::openRegister);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HallOfFameActivity.class);
    }

    private void applyGradients() {
        // Apply green gradient to the login button
        applyGreenGradient(binding.btnLogin);

        // Apply gold gradient to the create account button
        applyGoldGradient(binding.btnCreateAccount);
    }

    @Override
    public void showFreeAccount(Profile.ProfileData profileData, AccountStats accountStats) {
        //OPTIMIZE BACKGROUND MUSIC
        startSoundService();

        //IMG AVATAR + AVATAR TITLE
        getViewDataBinding().layoutNewbie.setVisibility(View.GONE);
        // The newbie layout is hidden and the account layout shown, the reverse of
        // showNewbieAccount.
        getViewDataBinding().layoutAccount.setVisibility(View.VISIBLE);
        // The default avatar is loaded first. It stays when the URL is null, empty or the text
        // null, and any other URL replaces it with 12 pixels of padding on each side.
        Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);
        if (profileData.getAvatarUrl() != null) { //OPTIMIZE: Kiểm tra nếu URL không rỗng thì hiển thị hình từ URL
            if (!profileData.getAvatarUrl().isEmpty()) {
                if (profileData.getAvatarUrl().equals("null")) {
                    Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);
                } else {
                    //PADDING FOR UPLOADED AVATAR
                    getViewDataBinding().imgAvatar.setPadding(12, 12, 12, 12);
                    Glide.with(this).load(profileData.getAvatarUrl()).circleCrop().into(getViewDataBinding().imgAvatar);
                }
            } else {
                Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);
            }
        }

        //FREE ACC
        getViewDataBinding().tvAccountTitle.setText(R.string.hall_of_fame_free_account);

        //xCurrentLV
        getViewDataBinding().tvCurrentLevel.setText(String.valueOf(accountStats.getLevel().getLevel()));
        // These values come from the level object of the account stats, and the English level
        // below follows the same pattern.
        getViewDataBinding().tvCurrentXp.setText(String.valueOf(accountStats.getLevel().getCurrentXp()));

        //max XP
        getViewDataBinding().tvMaxXp.setText(String.valueOf(accountStats.getLevel().getMaxXp()));

        //XP BAR
        getViewDataBinding().pbXp.setMax(accountStats.getLevel().getMaxXp());
        // Max is set before progress so the progress is measured against the new maximum. For
        // example, current 40 with max 100 fills the bar to 40 percent.
        getViewDataBinding().pbXp.setProgress(accountStats.getLevel().getCurrentXp());

        //xCurrentLVEngl
        getViewDataBinding().tvCurrentLevelEnglish.setText(String.valueOf(accountStats.getEnglishLevel().getLevel()));
        getViewDataBinding().tvCurrentXpEnglish.setText(String.valueOf(accountStats.getEnglishLevel().getCurrentXp()));

        //max XP
        getViewDataBinding().tvMaxXpEnglish.setText(String.valueOf(accountStats.getEnglishLevel().getMaxXp()));

        //XP BAR ENG
        getViewDataBinding().pbXpEnglish.setMax(accountStats.getEnglishLevel().getMaxXp());
        getViewDataBinding().pbXpEnglish.setProgress(accountStats.getEnglishLevel().getCurrentXp());

        //xHighestCombo
        if (accountStats.getHighestCombo() != null)
            getViewDataBinding().tvHighestCombo.setText(String.valueOf(accountStats.getHighestCombo().getCombo()));

        //ẢNH ĐỘNG CHO COMBO
        if (accountStats.getHighestCombo() != null)
            getViewDataBinding().comboAnimation.setVisibility(View.VISIBLE);

        // A premium profile is drawn over the free view. The stats stay, and showPremiumAccount
        // replaces only the avatar, its border, the title background and the title.
        if (viewModel.hasProfile()) {
            showPremiumAccount(viewModel.getProfile().getProfileData());
        }
    }

    @Override
    public void showPremiumAccount(Profile.ProfileData profileData) {
        //IMG AVATAR + AVATAR TITLE
        Glide.with(this).load(R.drawable.ic_avatar_vip_default).circleCrop().into(getViewDataBinding().imgAvatar);
        if (profileData.getAvatarUrl() != null) { //OPTIMIZE: Kiểm tra nếu URL không rỗng thì hiển thị hình từ URL
            if (!profileData.getAvatarUrl().isEmpty()) {
                if (profileData.getAvatarUrl().equals("null")) {
                    Glide.with(this).load(R.drawable.ic_avatar_vip_default).circleCrop().into(getViewDataBinding().imgAvatar);
                } else {
                    //PADDING FOR UPLOADED AVATAR
                    getViewDataBinding().imgAvatar.setPadding(12, 12, 12, 12);
                    Glide.with(this).load(profileData.getAvatarUrl()).circleCrop().into(getViewDataBinding().imgAvatar);
                }
            } else {
                Glide.with(this).load(R.drawable.ic_avatar_vip_default).circleCrop().into(getViewDataBinding().imgAvatar);
            }
        }

        //IMG AVATAR + AVATAR BACKGROUND
        getViewDataBinding().imgAvatarBorder.setImageResource(R.drawable.avatar_vip_border);
        getViewDataBinding().imgAvatarTitleBackground.setImageResource(R.drawable.avatar_title_vip_backgorund);

        //PREMIUM ACC
        getViewDataBinding().tvAccountTitle.setText(R.string.hall_of_fame_premium_account);
    }

    @Override
    public void showNewbieAccount() {
        // Padding is reset because a free or premium update may have left 12 pixels on the same
        // avatar view.
        getViewDataBinding().layoutNewbie.setVisibility(View.VISIBLE);
        getViewDataBinding().layoutAccount.setVisibility(View.GONE);

        //REMOVE PADDING
        getViewDataBinding().imgAvatar.setPadding(0, 0, 0, 0);

        //Ẩnh mochi
        Glide.with(this).load(R.drawable.setting_mochi_avatar).circleCrop().into(getViewDataBinding().imgAvatar);

        //BEGINNER
        getViewDataBinding().tvAccountTitle.setText(R.string.hall_of_fame_newbie);
    }

    public void applyGreenGradient(TextView textView) {
        // The gradient runs diagonally from the text origin to the point given by the text width
        // and the text size. For example, text 200 pixels wide at size 40 gives a line from 0,0 to
        // 200,40. With no positions given, the four colors are spaced evenly, and CLAMP repeats
        // the end color beyond that span.
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        float textHeight = textView.getTextSize();

        LinearGradient gradient = new LinearGradient(
                0, 0, textWidth, textHeight,
                new int[]{
                        Color.parseColor("#58CC02"),
                        Color.parseColor("#23AC38"),
                        Color.parseColor("#58CC02"),
                        Color.parseColor("#23AC38")
                },
                null,
                Shader.TileMode.CLAMP // CLAMP giữ giá trị màu của góc ngoài cùng
        );

        // The shader is set on the view's own paint, so it colors the text until it is replaced.
        textView.getPaint().setShader(gradient);
    }

    public void applyGoldGradient(TextView textView) {
        // Built the same way as applyGreenGradient, with the gold color set.
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        float textHeight = textView.getTextSize();

        LinearGradient gradient = new LinearGradient(
                0, 0, textWidth, textHeight,
                new int[]{
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600"),
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600")
                },
                null,
                Shader.TileMode.CLAMP // Giữ giá trị màu cuối cùng
        );

        textView.getPaint().setShader(gradient);
    }

    @Override
    public void openLogin() {
        playClickSound();
        // Opens the login screen on top of this one without finishing it.
        startActivity(LoginActivity.newIntent(this));
    }

    @Override
    public void openRegister() {
        playClickSound();
        startActivity(RegisterActivity.createIntent(this));
    }

    @Override
    public void openDashboard() {
        playClickSound();
        startActivity(DashboardActivity.newIntent(this));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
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
        return R.layout.activity_hall_of_fame;
    }


}
