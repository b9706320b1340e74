/*
 * Robolectric tests of word search: typing a query and pressing search fills the result list or
 * shows the empty placeholder, a picked result is saved through the dialog shown on back, and the
 * backend then holds the word at level 0. A second test checks that the screen binds one music
 * service across a pause and resume and unbinds it at destroy.
 */
package com.nordanor.android.en.ui.screen.vocabulary.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.databinding.ActivitySearchWordsBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchWordsActivityTest {

    @Test
    public void searchesPicksAndSavesThroughTheDialog() throws Exception {
        BackendServer.Account account = TestHost.start().createAccount();
        // Saving the account's token as the user signs in the screen for its requests.
        TestHost.dataManager().saveUser(new JSONObject().put("token", account.token));
        SearchWordsActivity activity = Robolectric.buildActivity(SearchWordsActivity.class).setup().get();
        ActivitySearchWordsBinding binding = activity.getBinding();
        RecyclerView list = binding.rvWords;

        // A query with no matching word shows the empty placeholder.
        binding.etSearch.setText("zzz");
        binding.btnSearch.performClick();
        TestHost.waitFor(() -> binding.layoutEmpty.getVisibility() == View.VISIBLE);
        // An empty query sends nothing, so the placeholder stays
        binding.etSearch.setText("");
        binding.btnSearch.performClick();
        assertEquals(View.VISIBLE, binding.layoutEmpty.getVisibility());

        binding.etSearch.setText("app");
        binding.btnSearch.performClick();
        // "app" gives three results; the placeholder hides once they are shown.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, binding.layoutEmpty.getVisibility());
        // A layout pass creates the row views; child 1 is the second result.
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();

        // Back with a pick pending opens a save dialog instead of leaving at once.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cl_save_change).performClick();
        // Saving finishes the screen once the request is done.
        TestHost.waitFor(activity::isFinishing);
        assertEquals("1 words saved to learn again", ShadowToast.getTextOfLatestToast());
        // "application", the second result, is now to be learned (level 0)
        assertEquals("{2=0}", account.wordLevels.toString());
    }

    @Test
    public void bindsTheMusicServiceOnceAndUnbindsItAtDestroy() throws Exception {
        TestHost.start();
        ActivityController<SearchWordsActivity> controller = Robolectric.buildActivity(SearchWordsActivity.class).setup();
        // Pausing and resuming must not add a second binding.
        controller.pause().resume();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(1, app.getBoundServiceConnections().size());
        controller.destroy();
        // Destroy leaves no bound connection.
        assertEquals(0, app.getBoundServiceConnections().size());
    }
}
