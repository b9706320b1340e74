/*
 * Covers the screens shown after a vocabulary lesson: learn ending, statistics, streak day and
 * perfect time. A three-word list parsed from JSON feeds each screen, and a signed-in backend
 * account records learned words, xp, word levels and streak xp for the assertions. Helpers build a
 * screen, click through it and return the next intent, with TestHost waiting on work that
 * completes later. Several tests hook ShadowMediaPlayer creation to check that sounds play at full
 * volume and that players reach END on destroy. One test checks that no main-thread task is left
 * once three screens are destroyed.
 */
package com.nordanor.android.en.ui.screen.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.LearnEndingActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical.EndingStatisticalActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimeActivity;
import com.nordanor.android.en.ui.screen.vocabulary.words.LearnedWordsActivity;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LessonEndingTest {

    private BackendServer backend;
    private Context app;
    /**
     * The ids are 1, 3 and 4, and these are the keys that show up in the word level assertions.
     */
    private final List<VocabularyWord> words = new Gson().fromJson(
            "[{\"id\":1,\"word\":\"apple\"},{\"id\":3,\"word\":\"book\"},{\"id\":4,\"word\":\"happy\"}]",
            new TypeToken<ArrayList<VocabularyWord>>() { }.getType());

    @Before
    public void start() throws Exception {
        backend = TestHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs a learn ending for the three words with no wrong words, waits for tvNextLevel to fill,
     * presses continue, and returns the mIsNewDay extra from the statistics intent. Only the first
     * call in a test returns true.
     */
    private boolean newDayOfNextSession() throws Exception {
        TestHost.dataManager().setLearnStartTime(System.currentTimeMillis() - 90_000);
        LearnEndingActivity activity = Robolectric.buildActivity(LearnEndingActivity.class,
                LearnEndingActivity.createIntent(app, words, new ArrayList<>(), 5, 1, new HashMap<>())).setup().get();
        TestHost.waitFor(() -> activity.getBinding().tvNextLevel.getText().length() > 0);
        activity.getBinding().btnContinue.performClick();
        return TestHost.waitForStarted(activity, EndingStatisticalActivity.class).getBooleanExtra("mIsNewDay", false);
    }

    @Test
    public void learnEndingSavesTheResultAndCountsOneNewDay() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        assertTrue(newDayOfNextSession());
        // The first ending stores all three words and 3 xp on the account.
        assertEquals(3, account.learnedWords.size());
        assertEquals(3, account.xp);
        // The lesson's words reach the Learned words screen's first tab
        LearnedWordsActivity learned = Robolectric.buildActivity(LearnedWordsActivity.class, LearnedWordsActivity.newIntent(app)).setup().get();
        TestHost.waitFor(() -> learned.getBinding().tvWordCount.getText().toString().equals("3"));
        // The ending sends a BROADCAST_PERFECT_TIME broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "BROADCAST_PERFECT_TIME".equals(intent.getAction())));
        assertEquals(3, TestHost.dataManager().getAccountStats().getLevelProgress().getLearnedCount());
        // A second ending on the same day is not a new day.
        assertFalse(newDayOfNextSession());

        // With no active network info the device reads as offline, so retry shows the no-internet
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LearnEndingActivity offline = Robolectric.buildActivity(LearnEndingActivity.class,
                LearnEndingActivity.createIntent(app, words, new ArrayList<>(), 5, 1, new HashMap<>())).setup().get();
        offline.getBinding().btnRetry.performClick();
        assertEquals(app.getString(R.string.popup_common_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learnEndingTellsOfWrongWordsAndReleasesItsPlayers() throws Exception {
        TestHost.signIn(backend);
        TestHost.dataManager().setLearnStartTime(System.currentTimeMillis() - 90_000);
        TestHost.dataManager().setSoundVolume(100);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every player created from here on, so volumes and states can be
        // read after the screen creates them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<LearnEndingActivity> controller = Robolectric.buildActivity(LearnEndingActivity.class,
                LearnEndingActivity.createIntent(app, words, new ArrayList<>(words.subList(0, 1)), 5, 1, new HashMap<>())).setup();
        // A copy taken right after setup, so players created after this point are not counted.
        List<ShadowMediaPlayer> own = new ArrayList<>(players);
        assertTrue(own.stream().allMatch(player -> player.getLeftVolume() == 1f));
        LearnEndingActivity activity = controller.get();
        TestHost.waitFor(() -> activity.getBinding().tvNextLevel.getText().length() > 0);
        activity.getBinding().btnContinue.performClick();
        assertTrue(TestHost.waitForStarted(activity, EndingStatisticalActivity.class).getBooleanExtra("mLearnedWord", false));
        controller.destroy();
        // Destroying the screen leaves all four of its players in END.
        assertEquals(4, own.size());
        assertTrue(own.stream().allMatch(player -> player.getState() == ShadowMediaPlayer.State.END));
    }

    /**
     * Marks word 1 as known by heart through the map, ticks the heart on list row 1, presses the
     * given button, and polls until an activity has started. The assignment inside the lambda goes
     * through a one-slot array so the started intent can be returned.
     */
    private Intent statisticsAction(boolean newDay, int button) throws Exception {
        HashMap<Integer, VocabularyWord> byHeart = new HashMap<>();
        byHeart.put(1, words.get(0));
        EndingStatisticalActivity activity = Robolectric.buildActivity(EndingStatisticalActivity.class,
                EndingStatisticalActivity.createIntent(app, words, newDay, false, 3, byHeart)).setup().get();
        RecyclerView list = activity.getBinding().rvWords;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Word 2 is known by heart too: only word 3 is left to review
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbHeart).performClick();
        activity.findViewById(button).performClick();
        Intent[] started = new Intent[1];
        TestHost.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void statisticsActionsOpenTheirScreensAndMoveTheWordsLevels() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        // Word 1 starts at level 4, so the cap can be seen to hold.
        account.wordLevels.put(1, 4);
        Intent streak = statisticsAction(true, R.id.btnNext);
        // Known words go up a level, at most 4; the word left to review goes back to 0
        assertEquals("{1=4, 3=1, 4=0}", account.wordLevels.toString());
        assertEquals(EndingStreakDayActivity.class.getName(), streak.getComponent().getClassName());
        // On a new day, next opens the streak screen with NumberLearn 1.
        assertEquals(1, streak.getIntExtra("NumberLearn", 0));
        // When it is not a new day, next skips the streak and opens perfect time. Review sets
        // EXTRA_WITH_LESSON, and dashboard leaves it false even against a default of true.
        assertEquals(EndingPerfectTimeActivity.class.getName(), statisticsAction(false, R.id.btnNext).getComponent().getClassName());
        assertTrue(statisticsAction(false, R.id.btnReview).getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, false));
        assertFalse(statisticsAction(false, R.id.btnDashboard).getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, true));
    }

    @Test
    public void streakDayStartsTheSessionAndGoesOnToPerfectTime() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        EndingStreakDayActivity activity = Robolectric.buildActivity(EndingStreakDayActivity.class,
                EndingStreakDayActivity.createIntent(app, 2)).setup().get();
        // With argument 2, the screen shows Day 1, the account gains 10 streak xp and the progress
        // bar reads 20.
        TestHost.waitFor(() -> activity.getBinding().tvStreakDay.getText().toString().equals("Day 1"));
        assertEquals(10, account.streakXp);
        assertEquals(20, activity.getBinding().progressBar.getProgress());
        activity.getBinding().btnContinue.performClick();
        TestHost.waitForStarted(activity, EndingPerfectTimeActivity.class);
    }

    @Test
    public void streakDayChainOutlivesAPauseAndPlaysAtFullVolume() throws Exception {
        TestHost.signIn(backend);
        TestHost.dataManager().setSoundVolume(100);
        // Sounds long enough that no animation ends one before the pause
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Paused while the badge sound plays, then back: the chain goes on to the continue button
        ActivityController<EndingStreakDayActivity> controller = Robolectric.buildActivity(EndingStreakDayActivity.class,
                EndingStreakDayActivity.createIntent(app, 2)).setup().pause().resume();
        // Sixty simulated seconds let every sound and animation in the chain finish after the
        // pause and resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, controller.get().getBinding().layoutContinue.getVisibility());
        // Only the badge sound's players are checked for full volume.
        assertTrue(players.stream().filter(player -> player.getSourceResId() == R.raw.star_notice_streak_day)
                .allMatch(player -> player.getLeftVolume() == 1f));
    }

    @Test
    public void countdownsStopWhenTheirScreensAreDestroyed() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        // A word learned just now gives the perfect time screen a time to count down to.
        account.learnedWords.put(7, System.currentTimeMillis());
        TestHost.dataManager().setSoundVolume(100);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<EndingPerfectTimeActivity> perfectTime = Robolectric.buildActivity(EndingPerfectTimeActivity.class,
                EndingPerfectTimeActivity.createIntent(app, 15)).setup();
        assertTrue(players.stream().allMatch(player -> player.getLeftVolume() == 1f));
        TextView countdown = perfectTime.get().getBinding().countdownText;
        TestHost.waitFor(() -> countdown.length() > 0);
        ActivityController<EndingStatisticalActivity> statistics = Robolectric.buildActivity(EndingStatisticalActivity.class,
                EndingStatisticalActivity.createIntent(app, words, false, false, 3, new HashMap<>())).setup();
        ActivityController<EndingStreakDayActivity> streakDay = Robolectric.buildActivity(EndingStreakDayActivity.class,
                EndingStreakDayActivity.createIntent(app, 2)).setup();
        TestHost.waitFor(() -> streakDay.get().getBinding().tvStreakDay.getText().toString().equals("Day 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        perfectTime.destroy();
        statistics.destroy();
        streakDay.destroy();
        // After the destroys, the test clears the countdown and hides layoutNext. Three more
        // seconds leave both unchanged, which would not hold if a countdown were still ticking.
        countdown.setText("");
        View next = statistics.get().getBinding().layoutNext;
        next.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", countdown.getText().toString());
        assertEquals(View.GONE, next.getVisibility());
        // Nothing is left to run on the main thread
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private EndingPerfectTimeActivity openPerfectTime() {
        return Robolectric.buildActivity(EndingPerfectTimeActivity.class, EndingPerfectTimeActivity.createIntent(app, 15)).setup().get();
    }

    @Test
    public void perfectTimeCountsDownToTheNextTimeOrHidesTheWait() throws Exception {
        BackendServer.Account account = TestHost.signIn(backend);
        // With no learned words, the wait button is hidden.
        EndingPerfectTimeActivity none = openPerfectTime();
        TestHost.waitFor(() -> none.getBinding().waitButton.getVisibility() == View.GONE);

        // A word learned just now makes the countdown show 00:59 after one second and the
        // description use the count 1.
        account.learnedWords.put(7, System.currentTimeMillis());
        EndingPerfectTimeActivity activity = openPerfectTime();
        TestHost.waitFor(() -> activity.getBinding().countdownLayout.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getBinding().countdownText.getText().toString().startsWith("00:59:"));
        assertEquals(app.getString(R.string.text_ending_learn_des_perfecttime, 1), activity.getBinding().descriptionText.getText().toString());

        // Wait opens a confirm popup; confirming opens IntroduceActivity with IS_SHOW_CLOSE true,
        // and close opens the dashboard with a lesson.
        activity.getBinding().waitButton.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ((ConfirmPopupDialog) activity.getSupportFragmentManager().findFragmentByTag(ConfirmPopupDialog.class.getSimpleName()))
                .getView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(TestHost.waitForStarted(activity, IntroduceActivity.class).getBooleanExtra("IS_SHOW_CLOSE", false));
        activity.getBinding().closeButton.performClick();
        assertTrue(TestHost.waitForStarted(activity, DashboardActivity.class).getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, false));
    }
}
