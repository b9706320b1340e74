package com.nordanor.android.en.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.google.gson.JsonObject;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.setting.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import backend.BackendServer;

/**
 * Checks how the base activity records time on screen, using the dashboard as the screen. The
 * running-task list given to the ActivityManager shadow decides whether a pause means the app was
 * left. Entries recorded while signed out stay in the data manager's local JSON list. After a
 * login, the next recorded entry sends the whole list to the backend and then empties it locally.
 * When another screen of this app is on top, a pause records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void timeOnScreenAccumulatesSignedOutAndReachesBackendSignedIn() throws Exception {
        BackendServer backend = TestHost.start();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo otherApp = new ActivityManager.RunningTaskInfo();
        otherApp.topActivity = new ComponentName("com.other.app", "com.other.app.MainActivity");
        // With another app's activity on top, each pause of the screen counts as leaving the app.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(otherApp));

        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.newIntent(app)).setup();
        DataManager dataManager = controller.get().viewModel.getDataManager();
        // setup already resumed the screen, so this makes two pauses and two entries.
        controller.pause().resume().pause().resume();
        assertEquals(2, new JSONObject(dataManager.getTosJson()).getJSONArray("tos").length());

        BackendServer.Account account = backend.createAccount();
        // A login starts the session: the entry counts the seconds since then
        dataManager.saveSignedInUser(new JSONObject().put("token", account.token));
        // This third entry is the first one recorded while signed in, so all three reach the
        // backend and the local list is cleared.
        controller.pause();
        TestHost.waitFor(() -> backend.tos.containsKey(account.id));
        assertEquals(3, backend.tos.get(account.id).size());
        JsonObject entry = backend.tos.get(account.id).get(2);
        // Both counts come from a test that lasts seconds, so each stays under a minute.
        assertTrue(entry.get("total").getAsLong() < 60 && entry.get("after_login").getAsLong() < 60);
        TestHost.waitFor(() -> dataManager.getTosJson().equals("{\"tos\":[]}"));

        // With another screen of this app in front nothing is recorded
        otherApp.topActivity = new ComponentName(app, SettingActivity.class);
        // Signing out keeps any entry local instead of uploading it, so the empty list below
        // proves that nothing was recorded.
        dataManager.setCurrentUser(null);
        controller.resume().pause();
        assertEquals("{\"tos\":[]}", dataManager.getTosJson());

        // The list holds only this app's task, with this screen still on top: the app was left
        otherApp.topActivity = controller.get().getComponentName();
        controller.resume().pause();
        // The one entry stays local because no user is signed in.
        assertEquals(1, new JSONObject(dataManager.getTosJson()).getJSONArray("tos").length());
    }
}
