/*
 * Gathers the views of a hall-of-fame screen, found by id under the root view, into public final
 * fields and routes the home view's click to a presenter. Two parallel groups of level text, XP
 * texts and progress bar exist, the second with an English suffix, each looked up from its own
 * ids. setVariable stores the presenter under id 1; executeBindings, run by the ViewDataBinding
 * base class, attaches the home listener, which reads the stored presenter at click time.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.hallfame.HallOfFamePresenter;

public class ActivityHallOfFameBinding extends ViewDataBinding {

    public final TextView tvVersion;
    /**
     * btnLogin and btnCreateAccount are typed as TextView, so the views with those ids must be
     * TextView or a subclass, or the assignment in the constructor throws ClassCastException.
     */
    public final TextView btnLogin;
    public final TextView btnCreateAccount;
    public final ViewGroup layoutNewbie;
    public final View layoutAccount;
    public final ImageView imgAvatar;
    public final TextView tvAccountTitle;
    public final TextView tvCurrentLevel;
    public final TextView tvCurrentXp;
    public final TextView tvMaxXp;
    public final ProgressBar pbXp;
    /**
     * Second level and XP group, read from ids separate from tvCurrentLevel, tvCurrentXp, tvMaxXp
     * and pbXp, so its values are set independently of the first group.
     */
    public final TextView tvCurrentLevelEnglish;
    public final TextView tvCurrentXpEnglish;
    public final TextView tvMaxXpEnglish;
    public final ProgressBar pbXpEnglish;
    public final TextView tvHighestCombo;
    /**
     * Typed as plain View, so code needing a specific animation API has to cast it.
     */
    public final View comboAnimation;
    public final ImageView imgAvatarBorder;
    public final ImageView imgAvatarTitleBackground;
    public final View btnHome;

    private HallOfFamePresenter viewModel;

    /**
     * Any field whose id is absent from the inflated layout is left null.
     */
    public ActivityHallOfFameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvVersion = root.findViewById(R.id.tvVersion);
        btnLogin = root.findViewById(R.id.btnLogin);
        btnCreateAccount = root.findViewById(R.id.btnCreateAccount);
        layoutNewbie = root.findViewById(R.id.layoutNewbie);
        layoutAccount = root.findViewById(R.id.layoutAccount);
        imgAvatar = root.findViewById(R.id.imgAvatar);
        tvAccountTitle = root.findViewById(R.id.tvAccountTitle);
        tvCurrentLevel = root.findViewById(R.id.tvCurrentLevel);
        tvCurrentXp = root.findViewById(R.id.tvCurrentXp);
        tvMaxXp = root.findViewById(R.id.tvMaxXp);
        pbXp = root.findViewById(R.id.pbXp);
        tvCurrentLevelEnglish = root.findViewById(R.id.tvCurrentLevelEnglish);
        tvCurrentXpEnglish = root.findViewById(R.id.tvCurrentXpEnglish);
        tvMaxXpEnglish = root.findViewById(R.id.tvMaxXpEnglish);
        pbXpEnglish = root.findViewById(R.id.pbXpEnglish);
        tvHighestCombo = root.findViewById(R.id.tvHighestCombo);
        comboAnimation = root.findViewById(R.id.comboAnimation);
        imgAvatarBorder = root.findViewById(R.id.imgAvatarBorder);
        imgAvatarTitleBackground = root.findViewById(R.id.imgAvatarTitleBackground);
        btnHome = root.findViewById(R.id.btnHome);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids other than 1 return false and keep the current presenter.
        if (variableId != 1) {
            return false;
        }
        viewModel = (HallOfFamePresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only btnHome gets a listener; a click calls openDashboard on the presenter held at that
        // moment.
        btnHome.setOnClickListener(v -> viewModel.openDashboard());
    }
}
