package com.nordanor.android.en.ui.screen.webview;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Holds the page the web view shows and the id it was opened with. The members keep the short
 * names the screen calls them by.
 */
public class WebViewPresenter extends BasePresenter<WebViewView> {

    private String id;
    private String landingPage;

    @Inject
    public WebViewPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * attachView
     */
    public void u(WebViewView view) {
        attachView(view);
    }

    /**
     * @return the id the page was opened with
     */
    public String v() {
        return id;
    }

    /**
     * @return the page to load
     */
    public String w() {
        return landingPage;
    }

    /**
     * Reports to the backend that the message with this id was opened; pages opened without an id
     * report nothing.
     */
    public void C(String id) {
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

    /**
     * setId
     */
    public void D(String id) {
        this.id = id;
    }

    /**
     * setLandingPage
     */
    public void E(String landingPage) {
        this.landingPage = landingPage;
    }

    public void close() {
        view.close();
    }
}
