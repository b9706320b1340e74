/*
 * Checks the FAQ screen's list and its effect on the background music. The list length depends on
 * the saved language, and typing in the search box filters it on another thread, so the test waits
 * for the new count. The music test binds the screen to the sound service and puts a single task
 * in the ActivityManager shadow. Whether the music keeps playing across a pause then depends on
 * which activity tops that task and on whether a user is signed in.
 */
package com.nordanor.android.en.ui.screen.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;

import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.util.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    /**
     * The language is saved before the screen is built, so the screen loads its list in that
     * language.
     */
    private FaqActivity open(String language) {
        Context app = RuntimeEnvironment.getApplication();
        LanguageUtil.setLanguage(app, language);
        return Robolectric.buildActivity(FaqActivity.class, FaqActivity.createIntent(app)).setup().get();
    }

    @Test
    public void listsNineItemsInVietnameseSixElseAndFilters() throws Exception {
        TestHost.start();
        // Vietnamese has nine entries, against six for Japanese.
        assertEquals(9, open("vi").getBinding().rvFaq.getAdapter().getItemCount());

        FaqActivity activity = open("ja");
        assertEquals(6, activity.getBinding().rvFaq.getAdapter().getItemCount());

        // Exactly one Japanese entry matches "offline"; the count is awaited because filtering
        // finishes off the main thread.
        activity.getBinding().edtSearch.setText("offline");
        TestHost.waitFor(() -> activity.getBinding().rvFaq.getAdapter().getItemCount() == 1);
        // Clearing the search restores all six entries.
        activity.getBinding().edtSearch.setText("");
        TestHost.waitFor(() -> activity.getBinding().rvFaq.getAdapter().getItemCount() == 6);

        activity.getBinding().btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicPausesWhenTheAppIsLeftOrASignedOutUserChangesScreen() throws Exception {
        TestHost.signIn(TestHost.start());
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task starts with no top activity; each step below sets one before pausing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ActivityController<FaqActivity> controller = Robolectric.buildActivity(FaqActivity.class, FaqActivity.createIntent(app)).setup();
        // Reaches the MediaPlayer inside the service the screen bound, through the screen's
        // soundService field and that service's player field.
        MediaPlayer music = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "soundService"), "player");
        // The screen holds one binding to the music service while it is open.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // Signed in, another screen of the app in front: the music goes on
        music.start();
        // A signed-in user on another screen of this app has not left the app, so the pause keeps
        // the music and the binding.
        task.topActivity = new ComponentName(app, DashboardActivity.class);
        controller.pause().resume();
        assertTrue(music.isPlaying());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // The list holds only this app's task, with this screen still on top: the app was left
        task.topActivity = controller.get().getComponentName();
        controller.pause();
        assertFalse(music.isPlaying());

        // Once signed out, moving to another screen of the app also pauses the music.
        TestHost.dataManager().setCurrentUser(null);
        controller.resume();
        music.start();
        task.topActivity = new ComponentName(app, DashboardActivity.class);
        controller.pause();
        assertFalse(music.isPlaying());

        controller.stop().destroy();
        // Destroying the screen unbinds the music service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
