package com.nordanor.android.en.ui.screen.webview;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Holds the page the web view shows and the id it was opened with.
 */
public class WebViewPresenter extends BasePresenter<WebViewView> {

    private String id;
    private String landingPage;

    @Inject
    public WebViewPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * @return the id the page was opened with
     */
    public String getId() {
        return id;
    }

    /**
     * @return the page to load
     */
    public String getLandingPage() {
        return landingPage;
    }

    /**
     * Reports to the backend that the message with this id was opened; pages opened without an id
     * report nothing.
     */
    public void markNotificationOpened(String id) {
        if (id == null) {
            return;
        }
        getDataManager().markNotificationOpened(id, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "markNotificationOpened");
            }
        });
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void close() {
        view.close();
    }
}
