/*
 * Robolectric tests for the streak-day screen shown at the end of a review, each run against a
 * fresh backend that TestHost starts and that the tests change through its account fields. The
 * open helper builds the screen, waits for the streak text, then runs five virtual seconds of the
 * main looper so the chained sounds, animations and dialogs settle before anything is checked. The
 * dialog and click helpers find tagged dialogs and return the intent of the next screen started.
 * The tests cover the streak figures and where each button leads, the chain across a pause and
 * after destroy, and the rating prompt.
 */
package com.nordanor.android.en.ui.screen.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.databinding.ActivityEndingReviewStreakDayBinding;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimeActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.ending.streakday.EndingReviewStreakDayActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.ending.trophy.EndingReviewTrophyActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;
import com.nordanor.android.en.widget.popup.confirm.ConfirmDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewEndingTest {

    /**
     * Replaced before every test, so account edits made in one test do not reach the next.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = TestHost.start();
    }

    /**
     * Opens the screen and runs its chain of sounds and animations to the end.
     */
    private EndingReviewStreakDayActivity open() throws Exception {
        EndingReviewStreakDayActivity activity = Robolectric.buildActivity(EndingReviewStreakDayActivity.class,
                EndingReviewStreakDayActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // A non-empty streak text shows the streak data has arrived; idling before that point
        // could end the chain early.
        TestHost.waitFor(() -> activity.getBinding().tvStreakDay.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Dialogs committed during the chain are only findable by tag after the pending
        // transactions have run.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    /**
     * Dialogs are tagged with their class's simple name; when none is found, the cast of null
     * returns null, which the rating test relies on.
     */
    private static <T extends DialogFragment> T dialog(EndingReviewStreakDayActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /**
     * Returns the intent that started the given screen, so callers can check its extras or build
     * that screen from it.
     */
    private static Intent click(EndingReviewStreakDayActivity activity, View button, Class<? extends Activity> screen) throws Exception {
        button.performClick();
        return TestHost.waitForStarted(activity, screen);
    }

    @Test
    public void streakLoadsAndEachButtonOpensItsScreen() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        account.reviewStreak = 4;
        // A review yesterday keeps the streak going, so today's review counts as the fifth day.
        account.lastReviewDay = LocalDate.now().minusDays(1).toString();
        // With the rating prompt off, the only confirm dialog found later is the perfect-time one.
        TestHost.dataManager().setRatingPromptEnabled(false);
        EndingReviewStreakDayActivity activity = open();
        ActivityEndingReviewStreakDayBinding binding = activity.getBinding();
        // Day 5 on the 3 to 7 day level gives (5 − 3) / (7 − 3) = 50 percent, the progress checked
        // next.
        assertEquals("Day 5", binding.tvStreakDay.getText().toString());
        // Level 2 runs from 3 to 7 days
        assertEquals(50, binding.progressStreak.getProgress());
        assertEquals(5, TestHost.dataManager().getAccountStats().getStreakLevel().getCurrent());
        // No word waits for a perfect time: no deadline, so only the start-lesson action shows
        assertEquals(View.VISIBLE, binding.layoutDashboardActions.getVisibility());
        assertEquals(View.GONE, binding.btnDashboard.getVisibility());
        assertEquals(View.GONE, binding.layoutContinue.getVisibility());

        // The start-lesson action opens the dashboard with the lesson flag set.
        assertTrue(click(activity, binding.btnStartLesson, DashboardActivity.class).getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, false));
        // The default of true means this passes only if the extra is really present and false.
        assertFalse(click(activity, binding.btnDashboard, DashboardActivity.class).getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, true));
        // performClick works on a hidden button, so the continue target is checked here even
        // though it is not shown.
        click(activity, binding.btnContinue, EndingPerfectTimeActivity.class);
        // Building the game from the returned intent checks that the intent is enough to set that
        // screen up.
        Robolectric.buildActivity(ReviewingGameActivity.class, click(activity, binding.btnReviewAgain, ReviewingGameActivity.class)).setup();
        // The perfect-time button asks first; pending transactions run so the confirm dialog can
        // be found.
        binding.btnPerfectTime.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        View prompt = dialog(activity, ConfirmDialogFragment.class).getView();
        assertEquals("OPEN_PERFECT_TIME", click(activity, prompt.findViewById(R.id.btnDisagree), WebViewActivity.class).getStringExtra("ARGUMENT_ID"));
        // Closing leaves for the dashboard without the lesson flag at all, unlike the two
        // dashboard buttons above.
        assertFalse(click(activity, binding.btnClose, DashboardActivity.class).hasExtra(DashboardActivity.EXTRA_WITH_LESSON));

        // Words learned before lead on to the trophy
        TestHost.dataManager().saveAccountStats(new Gson().fromJson("{\"level_progress\":{\"learned_count\":3}}", AccountStats.class));
        // A second screen opened with the saved stats; its continue button now leads to the trophy
        // screen instead of the perfect-time one.
        EndingReviewStreakDayActivity withRecords = open();
        Robolectric.buildActivity(EndingReviewTrophyActivity.class,
                click(withRecords, withRecords.getBinding().btnContinue, EndingReviewTrophyActivity.class)).setup();
    }

    @Test
    public void streakChainOutlivesAPauseAndItsCheckStopsAtDestroy() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        // A word learned just now gives a deadline, so the chain ends with the continue layout
        // shown.
        account.learnedWords.put(7, System.currentTimeMillis());
        TestHost.dataManager().setRatingPromptEnabled(false);
        // A volume of 100 reaches the progress-bar player as a left volume of 1.0.
        TestHost.dataManager().setSoundVolume(100);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the screen creates is collected so its volume can be read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Sounds long enough that no animation ends one before the pause
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // The controller is kept so the test can pause, resume and destroy the screen itself.
        ActivityController<EndingReviewStreakDayActivity> controller = Robolectric.buildActivity(EndingReviewStreakDayActivity.class,
                EndingReviewStreakDayActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        ActivityEndingReviewStreakDayBinding binding = controller.get().getBinding();
        assertTrue(players.stream().filter(player -> player.getSourceResId() == R.raw.progress_bar)
                .allMatch(player -> player.getLeftVolume() == 1f));
        TestHost.waitFor(() -> binding.tvStreakDay.length() > 0);
        // Paused while the badge sound plays, then back: the chain goes on to the deadline check
        controller.pause().resume();
        // Sixty virtual seconds let the ten-second sounds and the rest of the chain play out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, binding.layoutContinue.getVisibility());

        controller.destroy();
        // Hidden by hand after destroy, so if a pending check were still queued, the idle below
        // would show the layout again.
        binding.layoutContinue.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, binding.layoutContinue.getVisibility());
    }

    @Test
    public void ratingPromptShowsOnceAndEitherAnswerTurnsItOff() throws Exception {
        // No sign-in and no setting change: with the stored settings left as they start, opening
        // the screen shows the rating prompt.
        EndingReviewStreakDayActivity agreed = open();
        dialog(agreed, ConfirmDialogFragment.class).getView().findViewById(R.id.btnAgree).performClick();
        // The in-app review flow runs, then the thank-you popup shows
        TestHost.waitFor(() -> dialog(agreed, ConfirmPopupDialog.class) != null);
        assertFalse(TestHost.dataManager().isRatingPromptEnabled());
        // A new screen opened after agreeing shows no prompt.
        assertNull(dialog(open(), ConfirmDialogFragment.class));

        TestHost.dataManager().setRatingPromptEnabled(true);
        EndingReviewStreakDayActivity declined = open();
        // Declining turns the prompt off at once, before any popup is answered.
        dialog(declined, ConfirmDialogFragment.class).getView().findViewById(R.id.btnDisagree).performClick();
        assertFalse(TestHost.dataManager().isRatingPromptEnabled());
        declined.getSupportFragmentManager().executePendingTransactions();
        // The popup's confirm button opens a link, read back as the data of the next started
        // intent.
        dialog(declined, ConfirmPopupDialog.class).getView().findViewById(R.id.btnConfirm).performClick();
        assertEquals("https://m.me/example.page", shadowOf(declined).getNextStartedActivity().getDataString());
    }
}
