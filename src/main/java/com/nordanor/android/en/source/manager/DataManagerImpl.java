package com.nordanor.android.en.source.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nordanor.android.en.data.local.db.LocalRepository;
import com.nordanor.android.en.data.model.api.response.User;
import com.nordanor.android.en.dependency.PrefName;
import com.nordanor.android.en.source.manager.remote.RemoteRepository;
import com.nordanor.android.en.source.network.api.ApiService;

import org.json.JSONObject;

import javax.inject.Inject;

public class DataManagerImpl implements DataManager {

    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_TOS = "tos";
    private static final String KEY_SESSION_START_TIME = "session_start_time";
    private static final String KEY_LAST_ACTIVE_TIME = "last_active_time";
    private static final String KEY_SESSION = "session";
    private static final String KEY_SELECTED_COURSE_ID = "selected_course_id";
    private static final String KEY_CURRENT_COURSE_ID = "current_course_id";
    private static final String KEY_LAST_COURSE_ID = "last_course_id";
    private static final String KEY_CURRENT_PROFILE_ID = "current_profile_id";
    private static final String KEY_SELECTED_PROFILE_ID = "selected_profile_id";
    private static final String KEY_LAST_VIEWED_PROFILE_ID = "last_viewed_profile_id";
    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_SOUND_VOLUME = "sound_volume";
    private static final int DEFAULT_COURSE_ID = 1;

    private final SharedPreferences preferences;
    private final LocalRepository localRepository;
    private final RemoteRepository remoteRepository;
    private final Gson gson = new Gson();

    @Inject
    public DataManagerImpl(Context context, @PrefName String prefName, LocalRepository localRepository,
                           RemoteRepository remoteRepository) {
        this.preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    @Override
    public User getCurrentUser() {
        return gson.fromJson(preferences.getString(KEY_CURRENT_USER, null), User.class);
    }

    @Override
    public void setCurrentUser(User user) {
        preferences.edit().putString(KEY_CURRENT_USER, user == null ? null : gson.toJson(user)).apply();
    }

    @Override
    public void saveUser(JSONObject response) {
        setCurrentUser(gson.fromJson(response.toString(), User.class));
    }

    @Override
    public boolean hasSession() {
        return preferences.contains(KEY_SESSION);
    }

    @Override
    public int getSelectedCourseId() {
        return preferences.getInt(KEY_SELECTED_COURSE_ID, -1);
    }

    @Override
    public void setSelectedCourseId(int courseId) {
        preferences.edit().putInt(KEY_SELECTED_COURSE_ID, courseId).apply();
    }

    @Override
    public int getDefaultCourseId() {
        return DEFAULT_COURSE_ID;
    }

    @Override
    public void setCurrentCourseId(int courseId) {
        preferences.edit().putInt(KEY_CURRENT_COURSE_ID, courseId).apply();
    }

    @Override
    public void setLastCourseId(int courseId) {
        preferences.edit().putInt(KEY_LAST_COURSE_ID, courseId).apply();
    }

    @Override
    public int getCurrentProfileId() {
        return preferences.getInt(KEY_CURRENT_PROFILE_ID, -1);
    }

    @Override
    public void setCurrentProfileId(int profileId) {
        preferences.edit().putInt(KEY_CURRENT_PROFILE_ID, profileId).apply();
    }

    @Override
    public int getAccountProfileId() {
        return getCurrentUser().getProfile().getProfileData().getId();
    }

    @Override
    public void setSelectedProfileId(int profileId) {
        preferences.edit().putInt(KEY_SELECTED_PROFILE_ID, profileId).apply();
    }

    @Override
    public void setLastViewedProfileId(int profileId) {
        preferences.edit().putInt(KEY_LAST_VIEWED_PROFILE_ID, profileId).apply();
    }

    @Override
    public int getUserLevel() {
        return preferences.getInt(KEY_USER_LEVEL, 0);
    }

    @Override
    public int getSoundVolume() {
        return preferences.getInt(KEY_SOUND_VOLUME, 50);
    }

    @Override
    public void loginWithEmail(String email, String password, String deviceToken, String lang, ApiService.Callback callback) {
        remoteRepository.loginWithEmail(email, password, deviceToken, lang, callback);
    }

    @Override
    public void loginWithGoogle(String email, String name, String googleId, String avatar, String deviceToken, String lang, ApiService.Callback callback) {
        remoteRepository.loginWithGoogle(email, name, googleId, avatar, deviceToken, lang, callback);
    }

    @Override
    public void loginWithFacebook(String email, String name, String facebookId, String avatar, String deviceToken, String lang, ApiService.Callback callback) {
        remoteRepository.loginWithFacebook(email, name, facebookId, avatar, deviceToken, lang, callback);
    }

    @Override
    public void register(String name, String email, String level, String password, String deviceToken, String lang, ApiService.Callback callback) {
        remoteRepository.register(name, email, level, password, deviceToken, lang, callback);
    }

    @Override
    public boolean isNightMode() {
        return preferences.getBoolean(KEY_NIGHT_MODE, false);
    }

    @Override
    public String getTosJson() {
        return preferences.getString(KEY_TOS, "{\"tos\":[]}");
    }

    @Override
    public void saveTosJson(String json) {
        preferences.edit().putString(KEY_TOS, json).apply();
    }

    @Override
    public long getSessionStartTime() {
        return preferences.getLong(KEY_SESSION_START_TIME, 0);
    }

    @Override
    public long getLastActiveTime() {
        return preferences.getLong(KEY_LAST_ACTIVE_TIME, 0);
    }

    @Override
    public void submitTos(JSONObject payload, ApiService.Callback callback) {
        remoteRepository.submitTos(payload, callback);
    }

    @Override
    public void markNotificationOpened(String id, ApiService.Callback callback) {
        remoteRepository.markNotificationOpened(id, callback);
    }
}
