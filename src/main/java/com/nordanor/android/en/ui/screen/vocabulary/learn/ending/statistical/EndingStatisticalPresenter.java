/*
 * Presenter for the session statistics screen: it gives the view the end of today for a countdown,
 * reports dark mode and volume, and submits the reviewed words before letting the view carry out a
 * dialog action.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical;

import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class EndingStatisticalPresenter extends BasePresenter<EndingStatisticalView> {

    @Inject
    public EndingStatisticalPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Counts down to the end of today.
     */
    public void initialize() {
        // Midnight starting the next day in the device zone, as ISO-8601 text with its offset,
        // e.g. ending in T00:00+07:00 for a zone seven hours ahead.
        view.startCountdown(LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime().toString());
    }

    public boolean isDarkMode() {
        return isNightMode();
    }

    public int getVolume() {
        return getDataManager().getSoundVolume();
    }

    /**
     * Sends the words and those left to review; once the backend has them the view takes the action.
     */
    public void submitResult(List<VocabularyWord> words, HashMap<Integer, VocabularyWord> reviewWords, int action) {
        // Only the map's values are sent; its integer keys stay behind.
        getDataManager().submitStatistics(words, reviewWords.values(), new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The action number comes back unchanged with the tag "submitResult", so the view
                // knows which step to finish.
                view.onDialogAction("submitResult", action);
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "submitResult");
            }
        });
    }
}
