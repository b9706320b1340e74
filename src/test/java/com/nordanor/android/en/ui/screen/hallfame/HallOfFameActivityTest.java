/*
 * Checks the hall of fame screen for signed-out and signed-in users. Signed out, it shows the
 * newbie layout, whose buttons start login, register and the dashboard. Signed in, it fetches
 * stats from the backend and fills the level, XP bar, English level and highest-combo views. A
 * direct call then checks stats that have no highest combo.
 */
package com.nordanor.android.en.ui.screen.hallfame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.Gson;

import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.api.response.Profile;
import com.nordanor.android.en.databinding.ActivityHallOfFameBinding;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameActivityTest {

    /**
     * Builds the screen with its own intent and runs it through create, start and resume.
     */
    private HallOfFameActivity open() {
        return Robolectric.buildActivity(HallOfFameActivity.class, HallOfFameActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void newbieViewOpensLoginAndRegister() throws Exception {
        // No sign-in here, so the screen shows the layout for new users.
        TestHost.start();
        HallOfFameActivity activity = open();
        ActivityHallOfFameBinding binding = activity.getViewDataBinding();
        assertEquals(View.VISIBLE, binding.layoutNewbie.getVisibility());
        binding.btnLogin.performClick();
        TestHost.waitForStarted(activity, LoginActivity.class);
        binding.btnCreateAccount.performClick();
        TestHost.waitForStarted(activity, RegisterActivity.class);
        binding.btnHome.performClick();
        TestHost.waitForStarted(activity, DashboardActivity.class);
    }

    @Test
    public void freeAccountShowsLevelsFromTheBackend() throws Exception {
        BackendServer.Account account = TestHost.signIn(TestHost.start());
        // The account's stats are set before the screen opens, so the backend returns them when
        // the screen asks.
        account.xp = 250;
        account.englishXp = 40;
        account.highestCombo = 12;
        HallOfFameActivity activity = open();
        ActivityHallOfFameBinding binding = activity.getViewDataBinding();
        // The account layout appears only after the stats request completes on another thread.
        TestHost.waitFor(() -> binding.layoutAccount.getVisibility() == View.VISIBLE);
        // 250 xp must show as level 3 with the bar at 50, and 40 English xp as level 1.
        assertEquals("3", binding.tvCurrentLevel.getText().toString());
        assertEquals(50, binding.pbXp.getProgress());
        assertEquals("1", binding.tvCurrentLevelEnglish.getText().toString());
        assertEquals("12", binding.tvHighestCombo.getText().toString());
        assertEquals(activity.getString(com.nordanor.android.en.R.string.hall_of_fame_free_account), binding.tvAccountTitle.getText().toString());
        // The screen holds one binding to the music service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // Stats with no highest combo yet
        activity.showFreeAccount(new Profile.ProfileData(), new Gson().fromJson(
                "{\"level\":{\"level\":1,\"current_xp\":0,\"max_xp\":100},\"english_level\":{\"level\":1,\"current_xp\":0,\"max_xp\":100}}", AccountStats.class));
        assertEquals("1", binding.tvCurrentLevel.getText().toString());
    }
}
