package com.nordanor.android.en.source.manager;

import com.nordanor.android.en.data.model.api.response.User;
import com.nordanor.android.en.source.network.api.ApiService;

import org.json.JSONObject;

/**
 * One access point to the stored settings and session, the local database and the backend.
 */
public interface DataManager {

    /**
     * @return the signed-in user, or null when signed out
     */
    User getCurrentUser();

    void setCurrentUser(User user);

    boolean isNightMode();

    /**
     * @return the stored time-on-screen entries, {"tos":[…]}
     */
    String getTosJson();

    /**
     * @param json the entries to store; null clears them
     */
    void saveTosJson(String json);

    long getSessionStartTime();

    long getLastActiveTime();

    void submitTos(JSONObject payload, ApiService.Callback callback);

    void markNotificationOpened(String id, ApiService.Callback callback);
}
