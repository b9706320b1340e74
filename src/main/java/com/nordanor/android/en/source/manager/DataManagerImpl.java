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
