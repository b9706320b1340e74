/*
 * Robolectric tests of the learned-words screen, which shows the words in one level per tab with
 * that level's count and switches tabs on a click. The first test opens the screen once as a
 * guest, then signs in an account with words at levels 0 and 2 and checks the counts, the tab
 * indicator, the list in the third pager page, and the search and back buttons. A second test
 * checks that one music service stays bound across a pause and resume and is unbound at destroy.
 */
package com.nordanor.android.en.ui.screen.vocabulary.words;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.databinding.ActivityLearnedWordsBinding;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.search.SearchWordsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearnedWordsActivityTest {

    @Test
    public void showsEachLevelsWordsWithTheirCount() throws Exception {
        // Created but not signed in yet, so the first screen below is opened as a guest.
        BackendServer.Account account = TestHost.start().createAccount();
        // A guest's screen opens too; the backend refuses its request
        Robolectric.buildActivity(LearnedWordsActivity.class, LearnedWordsActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // Word 1 at level 0 and words 3 and 5 at level 2.
        account.wordLevels.put(1, 0);
        account.wordLevels.put(3, 2);
        account.wordLevels.put(5, 2);
        // Saving the token signs the account in for the second screen.
        TestHost.dataManager().saveUser(new JSONObject().put("token", account.token));
        LearnedWordsActivity activity = Robolectric.buildActivity(LearnedWordsActivity.class,
                LearnedWordsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ActivityLearnedWordsBinding binding = activity.getBinding();
        // The first tab holds level 0, so its count is 1 from word 1.
        TestHost.waitFor(() -> binding.tvWordCount.getText().toString().equals("1"));

        // The third tab holds level 2, giving a count of 2 from words 3 and 5.
        binding.tvLevel3.performClick();
        TestHost.waitFor(() -> binding.tvWordCount.getText().toString().equals("2"));
        // The indicator moves to the third tab and leaves the first.
        assertEquals(View.VISIBLE, binding.levelIndicator3.getVisibility());
        assertEquals(View.INVISIBLE, binding.levelIndicator1.getVisibility());
        RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView().findViewById(R.id.rvWords);
        // The page's list shows both level-2 words.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        binding.btnSearch.performClick();
        TestHost.waitForStarted(activity, SearchWordsActivity.class);
        // Nothing picked: back leaves for the dashboard without asking
        binding.btnBack.performClick();
        // Back from this screen starts the dashboard.
        TestHost.waitForStarted(activity, DashboardActivity.class);
    }

    @Test
    public void bindsTheMusicServiceOnceAndUnbindsItAtDestroy() throws Exception {
        TestHost.start();
        ActivityController<LearnedWordsActivity> controller = Robolectric.buildActivity(LearnedWordsActivity.class,
                LearnedWordsActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // Pausing and resuming must not add a second binding.
        controller.pause().resume();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(1, app.getBoundServiceConnections().size());
        controller.destroy();
        // Destroy leaves no bound connection.
        assertEquals(0, app.getBoundServiceConnections().size());
    }
}
