/*
 * Collects the views of a settings screen, found by id under the root view: version and support
 * texts, guest and signed-in user sections, a dark-mode switch, avatar and profile texts, premium
 * expiry, music and sound-effect seek bars, a language spinner and eight action views. setVariable
 * stores the presenter under id 1, and executeBindings attaches one click listener per action
 * view, each calling a different presenter method. Each lambda reads the presenter field when
 * clicked, so the presenter must be set before any action view is tapped. The switch, seek bars
 * and spinner get no listener here.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.setting.SettingPresenter;

public class ActivitySettingBinding extends ViewDataBinding {

    public final TextView tvVersion;
    public final TextView tvSupport;
    public final TextView tvSignIn;
    public final TextView tvCreateAccount;
    public final ViewGroup layoutGuestActions;
    /**
     * layoutGuest and layoutUser are separate sections typed as plain View, so visibility can be
     * changed without a cast.
     */
    public final View layoutGuest;
    public final View layoutUser;
    public final View layoutUserInfo;
    public final View layoutMusic;
    public final View layoutSoundEffect;
    /**
     * The view with this id must be SwitchCompat or a subclass; a framework android.widget.Switch
     * would fail the assignment with ClassCastException.
     */
    public final SwitchCompat switchDarkMode;
    public final TextView tvDarkMode;
    public final ImageView imgAvatar;
    public final ImageView imgGuestAvatar;
    public final TextView tvName;
    public final TextView tvEmail;
    public final TextView tvJoinDate;
    public final View layoutPremium;
    public final TextView tvPremiumExpiry;
    public final ImageView imgAvatarBorder;
    public final ImageView imgAvatarTitleBackground;
    public final TextView tvAccountTitle;
    /**
     * Both seek bars are exposed only as fields; this binding does not route their progress
     * changes to the presenter.
     */
    public final SeekBar seekBarMusic;
    public final SeekBar seekBarSoundEffect;
    /**
     * Spinner selections are not routed to the presenter here either.
     */
    public final Spinner spinnerLanguage;
    public final View btnLogout;
    public final View btnDashboard;
    public final View btnFaq;
    public final View btnFacebookGroup;
    public final View btnClearCache;
    public final View btnMessenger;
    public final View btnHome;
    public final View btnPrivacy;

    /**
     * Null until setVariable receives id 1.
     */
    private SettingPresenter viewModel;

    /**
     * Every lookup runs once; a field stays null when its id is missing from the inflated layout.
     */
    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvVersion = root.findViewById(R.id.tvVersion);
        tvSupport = root.findViewById(R.id.tvSupport);
        tvSignIn = root.findViewById(R.id.tvSignIn);
        tvCreateAccount = root.findViewById(R.id.tvCreateAccount);
        layoutGuestActions = root.findViewById(R.id.layoutGuestActions);
        layoutGuest = root.findViewById(R.id.layoutGuest);
        layoutUser = root.findViewById(R.id.layoutUser);
        layoutUserInfo = root.findViewById(R.id.layoutUserInfo);
        layoutMusic = root.findViewById(R.id.layoutMusic);
        layoutSoundEffect = root.findViewById(R.id.layoutSoundEffect);
        switchDarkMode = root.findViewById(R.id.switchDarkMode);
        tvDarkMode = root.findViewById(R.id.tvDarkMode);
        imgAvatar = root.findViewById(R.id.imgAvatar);
        imgGuestAvatar = root.findViewById(R.id.imgGuestAvatar);
        tvName = root.findViewById(R.id.tvName);
        tvEmail = root.findViewById(R.id.tvEmail);
        tvJoinDate = root.findViewById(R.id.tvJoinDate);
        layoutPremium = root.findViewById(R.id.layoutPremium);
        tvPremiumExpiry = root.findViewById(R.id.tvPremiumExpiry);
        imgAvatarBorder = root.findViewById(R.id.imgAvatarBorder);
        imgAvatarTitleBackground = root.findViewById(R.id.imgAvatarTitleBackground);
        tvAccountTitle = root.findViewById(R.id.tvAccountTitle);
        seekBarMusic = root.findViewById(R.id.seekBarMusic);
        seekBarSoundEffect = root.findViewById(R.id.seekBarSoundEffect);
        spinnerLanguage = root.findViewById(R.id.spinnerLanguage);
        btnLogout = root.findViewById(R.id.btnLogout);
        btnDashboard = root.findViewById(R.id.btnDashboard);
        btnFaq = root.findViewById(R.id.btnFaq);
        btnFacebookGroup = root.findViewById(R.id.btnFacebookGroup);
        btnClearCache = root.findViewById(R.id.btnClearCache);
        btnMessenger = root.findViewById(R.id.btnMessenger);
        btnHome = root.findViewById(R.id.btnHome);
        btnPrivacy = root.findViewById(R.id.btnPrivacy);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false and leaves the presenter unchanged.
        if (variableId != 1) {
            return false;
        }
        // Throws ClassCastException for a value that is not a SettingPresenter; null clears the
        // field.
        viewModel = (SettingPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // No listener depends on another; each action view maps to exactly one presenter method,
        // resolved against the presenter stored at click time.
        btnLogout.setOnClickListener(v -> viewModel.logout());
        btnDashboard.setOnClickListener(v -> viewModel.openDashboard());
        btnFaq.setOnClickListener(v -> viewModel.openFaq());
        btnFacebookGroup.setOnClickListener(v -> viewModel.openFacebookGroup());
        btnClearCache.setOnClickListener(v -> viewModel.clearCache());
        btnMessenger.setOnClickListener(v -> viewModel.openMessenger());
        btnHome.setOnClickListener(v -> viewModel.openHome());
        btnPrivacy.setOnClickListener(v -> viewModel.openPrivacyPolicy());
    }
}
