/*
 * Drives the onboarding screens under Robolectric against a backend that TestHost starts before
 * each test: the language choice, the narrated introduction, the trial course picker and the
 * course list. Each test builds an activity, acts on views from its binding, then checks stored
 * preferences, logged event counts and the next activity started. TestHost waits through work that
 * finishes after the click. signIn stores a new account's token as the current user, and it has to
 * run before the activity under test is built so that the screen takes its signed-in branch.
 */
package com.nordanor.android.en.ui.screen.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.en.ui.screen.language.LanguageActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.en.ui.screen.trial.course.ChooseCourseActivity;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private BackendServer backend;
    private Context app;

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test gets a newly started backend and the application
        // context that the intent factories need.
        backend = TestHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void signIn() throws Exception {
        // Only the token field is saved as the user record, and that is enough for the screens to
        // treat the user as signed in.
        TestHost.dataManager().saveUser(new JSONObject().put("token", backend.createAccount().token));
    }

    @Test
    public void languageButtonSavesCodeAndOpensIntroduction() throws Exception {
        // setup() runs create, start and resume, so the binding's click listeners are in place
        // before the click.
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, LanguageActivity.newIntent(app)).setup().get();
        activity.getBinding().btnJapanese.performClick();
        // The one click is checked in three places: the data manager's stored code, LanguageUtil's
        // app language and exactly one logged LANGUAGE_SELECTED event.
        assertEquals("ja", TestHost.dataManager().getLanguage());
        assertEquals("ja", LanguageUtil.getLanguage(app));
        assertEquals(1, TestHost.loggedEvents(ErrorCodes.LANGUAGE_SELECTED));
        TestHost.waitForStarted(activity, IntroduceActivity.class);
    }

    @Test
    public void introductionShowsTrialAfterNarrationAndOpensTrialCourse() throws Exception {
        TestHost.dataManager().setMusicVolume(100);
        // Passing false for the close flag keeps btnClose hidden; the closable copy built further
        // down passes true.
        ActivityController<IntroduceActivity> controller = Robolectric.buildActivity(IntroduceActivity.class, IntroduceActivity.newIntent(app, false)).setup();
        IntroduceActivity activity = controller.get();
        assertEquals(View.GONE, activity.getBinding().btnClose.getVisibility());
        // Coming back makes a new narration player and releases the last one
        MediaPlayer first = ReflectionHelpers.getField(activity, "mediaPlayer");
        // Reading the private field before the stop and restart cycle keeps a handle on the first
        // player, so the test can see it reach END once the screen comes back.
        controller.pause().stop().restart().start().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer narration = ReflectionHelpers.getField(activity, "mediaPlayer");
        // With the stored music volume at 100, the new player's left volume is exactly 1f.
        assertEquals(1f, shadowOf(narration).getLeftVolume(), 0f);
        // One simulated second on the main looper runs the delayed work that makes layoutTrial
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.getBinding().layoutTrial.getVisibility());

        activity.getBinding().btnTrial.performClick();
        assertEquals(1, TestHost.loggedEvents(ErrorCodes.TRIAL_TAPPED));
        // The trial click logs one TRIAL_TAPPED event, starts TrialCourseActivity and finishes the
        // introduction.
        TestHost.waitForStarted(activity, TrialCourseActivity.class);
        assertTrue(activity.isFinishing());

        // With the close flag true, btnClose shows, layoutStart is gone, and a click on close only
        // finishes the screen.
        IntroduceActivity closable = Robolectric.buildActivity(IntroduceActivity.class, IntroduceActivity.newIntent(app, true)).setup().get();
        assertEquals(View.VISIBLE, closable.getBinding().btnClose.getVisibility());
        assertEquals(View.GONE, closable.getBinding().layoutStart.getVisibility());
        closable.getBinding().btnClose.performClick();
        assertTrue(closable.isFinishing());
    }

    @Test
    public void trialCourseAsksSignedOutUsersToLoginAndShowsIntroOnce() throws Exception {
        TrialCourseActivity activity = Robolectric.buildActivity(TrialCourseActivity.class, TrialCourseActivity.createIntent(app)).setup().get();
        // Exactly one service connection is bound once setup completes.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // The popup is added through a fragment transaction, so pending transactions have to run
        // before the lookup by the dialog class's simple name can find it.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ConfirmPopupDialog.class.getSimpleName()));

        // While signed out, picking a course logs EVENT_TRIAL_LOGIN_REQUIRED and opens
        // LoginActivity in place of the course.
        activity.getBinding().courseAButton.performClick();
        assertEquals(1, TestHost.loggedEvents(ErrorCodes.EVENT_TRIAL_LOGIN_REQUIRED));
        TestHost.waitForStarted(activity, LoginActivity.class);

        signIn();
        // A second instance built after sign-in shows no intro popup.
        TrialCourseActivity again = Robolectric.buildActivity(TrialCourseActivity.class, TrialCourseActivity.createIntent(app)).setup().get();
        again.getSupportFragmentManager().executePendingTransactions();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(ConfirmPopupDialog.class.getSimpleName()));
        again.getBinding().courseCButton.performClick();
        // Course C opens ChooseCourseActivity with OPEN_DASH_BOARD true and stores course id 3.
        assertTrue(TestHost.waitForStarted(again, ChooseCourseActivity.class).getBooleanExtra("OPEN_DASH_BOARD", false));
        assertEquals(3, TestHost.dataManager().getSelectedCourseId());
    }

    /**
     * Waits until the list's adapter holds 4 items, then measures the RecyclerView and lays it out
     * at 1000 by 2000 so that view holders exist, and clicks adapter position 1. Without the
     * layout pass, findViewHolderForAdapterPosition finds nothing to click.
     */
    private ChooseCourseActivity chooseFirstCourse(boolean openDashboard) throws Exception {
        ChooseCourseActivity activity = Robolectric.buildActivity(ChooseCourseActivity.class,
                ChooseCourseActivity.createIntentWithDashboard(app, openDashboard)).setup().get();
        RecyclerView list = activity.getBinding().courseList;
        TestHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return activity;
    }

    @Test
    public void choosingACourseStoresItAndGoesOn() throws Exception {
        signIn();
        LanguageUtil.setLanguage(app, "ja");
        ChooseCourseActivity activity = chooseFirstCourse(true);
        TestHost.waitForStarted(activity, DashboardActivity.class);
        // Picking position 1 stores course id 2 under both current_course_id and last_course_id in
        // the moichien_pref file; 0 is only the default for a missing key.
        SharedPreferences preferences = app.getSharedPreferences("moichien_pref", Context.MODE_PRIVATE);
        assertEquals(2, preferences.getInt("current_course_id", 0));
        assertEquals(2, preferences.getInt("last_course_id", 0));

        // With the dashboard flag false, the screen returns RESULT_OK and finishes without
        // starting another activity.
        ChooseCourseActivity withoutDashboard = chooseFirstCourse(false);
        assertEquals(Activity.RESULT_OK, shadowOf(withoutDashboard).getResultCode());
        assertTrue(withoutDashboard.isFinishing());
        assertFalse(shadowOf(withoutDashboard).getNextStartedActivity() != null);
    }
}
