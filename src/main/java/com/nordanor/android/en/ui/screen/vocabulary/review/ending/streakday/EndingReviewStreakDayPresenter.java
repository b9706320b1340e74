/*
 * Backs the screen shown after a review. loadStreakData fetches the review streak, saves the
 * account stats it carries, keeps the deadline in endTime and updates the view.
 * onStreakAnimationFinished later hands that deadline on, so the view gets null until a fetch has
 * succeeded. A failed fetch is only logged, and the remaining methods forward navigation to the
 * view.
 */
package com.nordanor.android.en.ui.screen.vocabulary.review.ending.streakday;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import javax.inject.Inject;

public class EndingReviewStreakDayPresenter extends BasePresenter<EndingReviewStreakDayView> {

    /** The deadline the backend sent, "yyyy-MM-dd'T'HH:mm:ss" in local time, or null. */
    private String endTime;

    @Inject
    public EndingReviewStreakDayPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Counts the review with the backend, which answers the review streak and its level's range;
     * the stats it sends are kept and the streak goes to the view.
     */
    public void loadStreakData() {
        getDataManager().fetchReviewStreak(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The stats are mapped by Gson and saved before any view call, so the stored stats
                // match this response even if a view update throws.
                AccountStats stats = new Gson().fromJson(response.optJSONObject("stats").toString(), AccountStats.class);
                getDataManager().saveAccountStats(stats);
                // Kept rather than shown now; it reaches the view only through
                // onStreakAnimationFinished.
                endTime = response.isNull("end_time") ? null : response.optString("end_time");
                view.showStreakDay(response.optInt("streak_day"));
                AccountStats.StreakLevel streak = stats.getStreakLevel();
                // Passed in the view's order: upper bound as maximum, current value, lower bound
                // as minimum, then the response's level as dayIndex.
                view.updateStreakProgress(streak.getUpperBound(), streak.getCurrent(), streak.getLowerBound(), response.optInt("level"));
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "loadStreakData");
            }
        });
    }

    public void onStreakAnimationFinished() {
        view.setEndTime(endTime);
    }

    public void openReviewingGame() {
        view.openReviewingGame();
    }

    public void exitToDashboard() {
        view.exitToDashboard();
    }

    public void showPerfectTimePrompt() {
        view.showPerfectTimePrompt();
    }
}
