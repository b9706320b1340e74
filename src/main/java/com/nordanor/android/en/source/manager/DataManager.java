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

    /**
     * Saves the signed-in user that a login or register request answered with.
     */
    void saveUser(JSONObject response);

    /**
     * @return whether a session was ever stored on this device
     */
    boolean hasSession();

    /**
     * @return the course chosen, or -1 when none is
     */
    int getSelectedCourseId();

    void setSelectedCourseId(int courseId);

    int getDefaultCourseId();

    void setCurrentCourseId(int courseId);

    void setLastCourseId(int courseId);

    /**
     * @return the profile in use, or -1 when none is
     */
    int getCurrentProfileId();

    void setCurrentProfileId(int profileId);

    /**
     * @return the signed-in account's own profile id
     */
    int getAccountProfileId();

    void setSelectedProfileId(int profileId);

    void setLastViewedProfileId(int profileId);

    int getUserLevel();

    /**
     * @return the sound effects volume, 0–100
     */
    int getSoundVolume();

    void loginWithEmail(String email, String password, String deviceToken, String lang, ApiService.Callback callback);

    void loginWithGoogle(String email, String name, String googleId, String avatar, String deviceToken, String lang, ApiService.Callback callback);

    void loginWithFacebook(String email, String name, String facebookId, String avatar, String deviceToken, String lang, ApiService.Callback callback);

    void register(String name, String email, String level, String password, String deviceToken, String lang, ApiService.Callback callback);

    void submitTos(JSONObject payload, ApiService.Callback callback);

    void markNotificationOpened(String id, ApiService.Callback callback);
}
