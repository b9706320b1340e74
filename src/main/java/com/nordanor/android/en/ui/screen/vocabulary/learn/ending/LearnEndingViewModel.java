/*
 * Presenter for the lesson's closing screen: it reads the sound volume, sends the finished session
 * to the backend through DataManager, and routes to the dashboard.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import java.util.List;

import javax.inject.Inject;

public class LearnEndingViewModel extends BasePresenter<LearnEndingView> {

    @Inject
    public LearnEndingViewModel(DataManager dataManager) {
        super(dataManager);
    }

    public int getVolume() {
        return getDataManager().getSoundVolume();
    }

    /**
     * Saves the session with the backend; on success the stats it answers are kept and the level
     * reached goes to the view, on failure the view offers a retry.
     */
    public void saveLearnResult(int lessonId, int courseId, List<VocabularyWord> words, int elapsedSeconds, String timestamp) {
        getDataManager().saveLearnResult(lessonId, courseId, words, elapsedSeconds, timestamp, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The stats are stored before any view call in this callback.
                getDataManager().saveAccountStats(new Gson().fromJson(response.optJSONObject("stats").toString(), AccountStats.class));
                view.onLearnSessionSaved();
                // optInt gives 0 for any missing key, so an absent field shows as zero rather than
                // failing.
                JSONObject level = response.optJSONObject("level");
                // Arguments follow the view's order: max reward, accumulated, base reward, then
                // the level number.
                view.showLevelProgress(level.optInt("max_reward"), level.optInt("accumulated"),
                        level.optInt("base_reward"), level.optInt("level"));
            }

            @Override
            public void onError(Throwable error) {
                // The error is dropped; only the step change reaches the view.
                view.onNextStep();
            }
        });
    }

    public void openDashboard() {
        view.openDashboard();
    }
}
