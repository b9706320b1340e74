/*
 * Turns each backend call the presenters need into one JSON POST through the shared ApiService, at
 * a path relative to its base URL. Most methods build the request body from name and value pairs
 * with body(). submitTos passes its payload unchanged, and fetchCourses and fetchVipInfo send an
 * empty object. Nothing is stored between calls, and every method returns at once, with the
 * outcome arriving later on the given callback.
 */
package com.nordanor.android.en.source.manager.remote;

import com.nordanor.android.en.source.network.api.ApiService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend requests the presenters make.
 */
public class RemoteRepository {

    /**
     * Sends every request. ApiService appends each path straight after its base URL, so the slash
     * between them has to come from the base URL.
     */
    private final ApiService apiService;

    public RemoteRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * @param pairs names and values, in turn
     */
    private static JSONObject body(Object... pairs) {
        // Names sit at even indexes and values at odd ones, so body("user_token", t, "months", 3)
        // gives {"user_token": t, "months": 3}.
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // Values go in as given, so a JSONArray stays a nested array. With org.json's put,
                // a null value leaves its name out entirely, so a null avatar or device token is
                // simply absent from the request.
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // put throws the checked JSONException for a null name or a NaN or infinite number. It
            // is rethrown unchecked so the public methods need no try blocks.
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    /**
     * Email sign-in. Like the Google, Facebook and registration calls, it sends the device token
     * and language with the credentials.
     */
    public void loginWithEmail(String email, String password, String deviceToken, String lang, ApiService.Callback callback) {
        apiService.post("auth/login", body("email", email, "password", password, "device_token", deviceToken, "lang", lang), callback);
    }

    public void loginWithGoogle(String email, String name, String googleId, String avatar, String deviceToken, String lang, ApiService.Callback callback) {
        apiService.post("auth/google", body("email", email, "name", name, "google_id", googleId, "avatar", avatar,
                "device_token", deviceToken, "lang", lang), callback);
    }

    public void loginWithFacebook(String email, String name, String facebookId, String avatar, String deviceToken, String lang, ApiService.Callback callback) {
        apiService.post("auth/facebook", body("email", email, "name", name, "facebook_id", facebookId, "avatar", avatar,
                "device_token", deviceToken, "lang", lang), callback);
    }

    public void register(String name, String email, String level, String password, String deviceToken, String lang, ApiService.Callback callback) {
        apiService.post("auth/register", body("name", name, "email", email, "level", level, "password", password,
                "device_token", deviceToken, "lang", lang), callback);
    }

    /**
     * Sends the same single-token body as fetchProfile, fetchAccountStats, startSession,
     * fetchPerfectTime and fetchReviewStreak; only the path differs.
     */
    public void refreshSession(String userToken, ApiService.Callback callback) {
        apiService.post("session/refresh", body("user_token", userToken), callback);
    }

    public void fetchCourses(ApiService.Callback callback) {
        // No token is sent: the course list request carries an empty JSON object, as
        // fetchVipInfo's does.
        apiService.post("courses", new JSONObject(), callback);
    }

    public void fetchProfile(String userToken, ApiService.Callback callback) {
        apiService.post("profile", body("user_token", userToken), callback);
    }

    public void fetchAccountStats(String userToken, ApiService.Callback callback) {
        apiService.post("account/stats", body("user_token", userToken), callback);
    }

    public void updateDeviceToken(String userToken, String deviceToken, String lang, ApiService.Callback callback) {
        apiService.post("device/token", body("user_token", userToken, "device_token", deviceToken, "lang", lang), callback);
    }

    public void fetchVipInfo(ApiService.Callback callback) {
        apiService.post("vip/info", new JSONObject(), callback);
    }

    public void activateVip(String userToken, String orderId, int months, ApiService.Callback callback) {
        // months goes into the body as a JSON number, not a string.
        apiService.post("vip/activate", body("user_token", userToken, "order_id", orderId, "months", months), callback);
    }

    public void saveLearnResult(String userToken, int lessonId, int courseId, JSONArray wordIds, int elapsedSeconds,
                                String timestamp, ApiService.Callback callback) {
        // wordIds is sent as a nested array next to the lesson and course ids, and the timestamp
        // is passed through as the caller's string.
        apiService.post("learn/result", body("user_token", userToken, "lesson_id", lessonId, "course_id", courseId,
                "word_ids", wordIds, "elapsed_seconds", elapsedSeconds, "timestamp", timestamp), callback);
    }

    public void submitStatistics(String userToken, JSONArray wordIds, JSONArray reviewWordIds, ApiService.Callback callback) {
        apiService.post("learn/statistics", body("user_token", userToken, "word_ids", wordIds, "review_word_ids", reviewWordIds), callback);
    }

    public void startSession(String userToken, ApiService.Callback callback) {
        apiService.post("session/start", body("user_token", userToken), callback);
    }

    public void fetchPerfectTime(String userToken, ApiService.Callback callback) {
        apiService.post("perfect_time", body("user_token", userToken), callback);
    }

    public void sendErrorReport(String userToken, int wordId, String wordFilePath, JSONArray reasons, ApiService.Callback callback) {
        apiService.post("learn/error_report", body("user_token", userToken, "word_id", wordId, "word_file_path", wordFilePath,
                "reasons", reasons), callback);
    }

    public void fetchReviewStreak(String userToken, ApiService.Callback callback) {
        apiService.post("review/streak", body("user_token", userToken), callback);
    }

    public void submitTos(JSONObject payload, ApiService.Callback callback) {
        // The payload is sent exactly as the caller built it, without body(). BasePresenter clears
        // the stored entries only after this call succeeds.
        apiService.post("tos", payload, callback);
    }

    public void markNotificationOpened(String id, ApiService.Callback callback) {
        apiService.post("notification/opened", body("id", id), callback);
    }

    public void searchWords(String query, ApiService.Callback callback) {
        apiService.post("words/search", body("query", query), callback);
    }

    public void fetchLearnedWords(String userToken, int level, ApiService.Callback callback) {
        apiService.post("words/level", body("user_token", userToken, "level", level), callback);
    }

    public void saveWords(String userToken, JSONArray wordIds, ApiService.Callback callback) {
        apiService.post("words/save", body("user_token", userToken, "word_ids", wordIds), callback);
    }
}
