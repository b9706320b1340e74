/*
 * Backs the streak screen shown at the end of a lesson. startSession asks the data manager to open
 * today's session. On success it hands the view the XP figures, badge type and streak day, then
 * starts the countdown to the day's end. A failure goes straight to the view's onError, and
 * onContinue only forwards to the view.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import javax.inject.Inject;

public class EndingStreakDayPresenter extends BasePresenter<EndingStreakDayView> {

    @Inject
    public EndingStreakDayPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public int getVolume() {
        return getDataManager().getSoundVolume();
    }

    /**
     * Starts today's session with the backend, which answers the day streak and its XP.
     */
    public void startSession() {
        getDataManager().startSession(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optInt returns 0 for a missing or non-numeric field, so an incomplete answer
                // shows zeros rather than throwing.
                view.showProgress(response.optInt("max_xp"), response.optInt("new_xp"), response.optInt("old_xp"),
                        response.optInt("badge_type"), response.optInt("streak_day"));
                // The progress is shown first and the countdown starts after it.
                view.startCountdown(response.optString("end_of_day"));
            }

            @Override
            public void onError(Throwable error) {
                view.onError(error);
            }
        });
    }

    public void onContinue() {
        view.onContinue();
    }
}
