package com.nordanor.android.en.ui.base;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

/**
 * The base of every screen's presenter: its view, the data manager and what every screen asks.
 *
 * @param <V> the view the presenter drives
 */
public abstract class BasePresenter<V> {

    private final DataManager dataManager;

    protected V view;

    protected BasePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * attachView, under the name some screens use
     */
    public void setNavigator(V view) {
        attachView(view);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public boolean isNightMode() {
        return dataManager.isNightMode();
    }

    public boolean isLoggedIn() {
        return dataManager.getCurrentUser() != null;
    }

    /**
     * Sends the time-on-screen entries. Once the backend has them, the stored ones are cleared.
     */
    public void submitTos(JSONObject payload) {
        dataManager.submitTos(payload, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                dataManager.saveTosJson(null);
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "submitTos");
            }
        });
    }
}
