/*
 * Feeds the perfect-time ending screen. fetchPerfectTime asks the data manager for the next review
 * time and a word count and passes both to the view. A failure is only logged, so the view hears
 * nothing and keeps what it showed. goToDashboardAndFinish only forwards to the view.
 */
package com.nordanor.android.en.ui.screen.vocabulary.perfecttime;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import javax.inject.Inject;

public class EndingPerfectTimePresenter extends BasePresenter<EndingPerfectTimeView> {

    @Inject
    public EndingPerfectTimePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Asks the backend when the next perfect time to review comes, and how many words wait for it.
     */
    public void fetchPerfectTime() {
        getDataManager().fetchPerfectTime(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // isNull is true for an absent key or a JSON null, so both become a Java null
                // rather than optString's fallback text; count falls back to 0.
                view.onProgressUpdated(response.isNull("next_perfect_time") ? null : response.optString("next_perfect_time"),
                        response.optInt("count"));
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "fetchPerfectTime");
            }
        });
    }

    public void goToDashboardAndFinish() {
        view.goToDashboardAndFinish();
    }
}
