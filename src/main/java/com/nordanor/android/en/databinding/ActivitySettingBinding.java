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

    public final TextView W0;
    public final TextView P0;
    public final TextView D0;
    public final TextView l0;
    public final ViewGroup z0;
    public final View y0;
    public final View B0;
    public final View C0;
    public final View H0;
    public final View I0;
    public final SwitchCompat R0;
    public final TextView S0;
    public final ImageView b0;
    public final ImageView X;
    public final TextView Z0;
    public final TextView U0;
    public final TextView T0;
    public final View r0;
    public final TextView V0;
    public final ImageView a0;
    public final ImageView d0;
    public final TextView c0;
    public final SeekBar e0;
    public final SeekBar o0;
    public final Spinner O0;
    public final View btnLogout;
    public final View btnDashboard;
    public final View btnFaq;
    public final View btnFacebookGroup;
    public final View btnClearCache;
    public final View btnMessenger;
    public final View btnHome;
    public final View btnPrivacy;

    private SettingPresenter viewModel;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        W0 = root.findViewById(R.id.tvVersion);
        P0 = root.findViewById(R.id.tvSupport);
        D0 = root.findViewById(R.id.tvSignIn);
        l0 = root.findViewById(R.id.tvCreateAccount);
        z0 = root.findViewById(R.id.layoutGuestActions);
        y0 = root.findViewById(R.id.layoutGuest);
        B0 = root.findViewById(R.id.layoutUser);
        C0 = root.findViewById(R.id.layoutUserInfo);
        H0 = root.findViewById(R.id.layoutMusic);
        I0 = root.findViewById(R.id.layoutSoundEffect);
        R0 = root.findViewById(R.id.switchDarkMode);
        S0 = root.findViewById(R.id.tvDarkMode);
        b0 = root.findViewById(R.id.imgAvatar);
        X = root.findViewById(R.id.imgGuestAvatar);
        Z0 = root.findViewById(R.id.tvName);
        U0 = root.findViewById(R.id.tvEmail);
        T0 = root.findViewById(R.id.tvJoinDate);
        r0 = root.findViewById(R.id.layoutPremium);
        V0 = root.findViewById(R.id.tvPremiumExpiry);
        a0 = root.findViewById(R.id.imgAvatarBorder);
        d0 = root.findViewById(R.id.imgAvatarTitleBackground);
        c0 = root.findViewById(R.id.tvAccountTitle);
        e0 = root.findViewById(R.id.seekBarMusic);
        o0 = root.findViewById(R.id.seekBarSoundEffect);
        O0 = root.findViewById(R.id.spinnerLanguage);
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
        if (variableId != 1) {
            return false;
        }
        viewModel = (SettingPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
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
