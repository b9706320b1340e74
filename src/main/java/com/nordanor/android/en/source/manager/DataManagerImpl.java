/*
 * Implements DataManager over three stores: a private SharedPreferences file whose name is
 * injected, LocalRepository for courses, and RemoteRepository for backend calls. Single settings
 * and flags each live under one key and are written with apply(). The user, the session and the
 * account stats are stored as Gson JSON strings. Most backend calls read the user's token from the
 * stored user at the moment of the call. Learned-word lists are kept per level in an in-memory map
 * that fetchLearnedWords, refresh and reset fill; only sync writes that map to preferences, and
 * clear drops the list from both places.
 */
package com.nordanor.android.en.source.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.nordanor.android.en.data.local.db.LocalRepository;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.api.response.User;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.data.model.db.Course;
import com.nordanor.android.en.data.model.lesson.Lesson;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.dependency.PrefName;
import com.nordanor.android.en.source.manager.remote.RemoteRepository;
import com.nordanor.android.en.source.model.response.session.Session;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.util.ReviewRepository;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.inject.Inject;

public class DataManagerImpl implements DataManager {

    /**
     * These keys name entries inside the preferences file; renaming one leaves any value saved
     * under the old name unread.
     */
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
    private static final String KEY_LANGUAGE = "chosen_language";
    private static final String KEY_FIRST_LAUNCH_DONE = "first_launch_done";
    private static final String KEY_MUSIC_VOLUME = "music_volume";
    private static final String KEY_INTRO_SHOWN = "intro_shown";
    private static final String KEY_TRIAL_INTRO_SHOWN = "trial_intro_shown";
    private static final String KEY_COURSE_INTRO_SHOWN = "course_intro_shown";
    private static final String KEY_COURSE_CHANGE_SHOWN = "course_change_shown";
    private static final String KEY_COURSE_PROGRESS = "course_progress";
    private static final String KEY_RENEWAL_POPUP_SHOWN = "renewal_popup_shown";
    private static final String KEY_VIP_STATUS_CHECKED = "vip_status_checked";
    /**
     * Used as a prefix with the level appended: level 2 is stored under "learned_words_2", and its
     * timestamp under "learned_words_2_updated".
     */
    private static final String KEY_LEARNED_WORDS = "learned_words_";
    private static final String KEY_ACCOUNT_STATS = "account_stats";
    private static final String KEY_LEARN_START_TIME = "learn_start_time";
    private static final String KEY_LEARN_END_TIME = "learn_end_time";
    private static final String KEY_LAST_LEARN_DATE = "last_learn_date";
    private static final String KEY_LAST_SESSION_DATE = "last_session_date";
    /**
     * Used as a prefix with the lesson id appended, so lesson 15 is stored under
     * "lesson_status_15".
     */
    private static final String KEY_LESSON_STATUS = "lesson_status_";
    private static final String KEY_RATING_PROMPT = "rating_prompt";
    /**
     * Only returned by getDefaultCourseId and never written to preferences.
     */
    private static final int DEFAULT_COURSE_ID = 1;

    private final SharedPreferences preferences;
    private final LocalRepository localRepository;
    private final RemoteRepository remoteRepository;
    private final Gson gson = new Gson();
    /**
     * Null until getSession first runs; after that every caller shares this one object.
     */
    private Session session;
    /** Each level's learned words, the JSON list last fetched, by level. */
    private final Map<Integer, String> learnedWords = new HashMap<>();

    @Inject
    public DataManagerImpl(Context context, @PrefName String prefName, LocalRepository localRepository,
                           RemoteRepository remoteRepository) {
        // MODE_PRIVATE limits the file to this app.
        this.preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    @Override
    public User getCurrentUser() {
        // The stored JSON is parsed again on every call, so each caller gets a new User object; a
        // change to it is kept only if it is passed back to setCurrentUser. With no stored value,
        // Gson returns null.
        return gson.fromJson(preferences.getString(KEY_CURRENT_USER, null), User.class);
    }

    @Override
    public void setCurrentUser(User user) {
        // Storing null through putString removes the key, so a signed-out state reads back as
        // null.
        preferences.edit().putString(KEY_CURRENT_USER, user == null ? null : gson.toJson(user)).apply();
    }

    @Override
    public void saveUser(JSONObject response) {
        // Gson maps the whole response object onto User by field name, and the result replaces the
        // stored user.
        setCurrentUser(gson.fromJson(response.toString(), User.class));
    }

    @Override
    public void saveSignedInUser(JSONObject response) {
        saveUser(response);
        // The session start and the last active time both receive the same instant, so right after
        // sign-in they are equal.
        long now = Calendar.getInstance().getTimeInMillis();
        setSessionStartTime(now);
        preferences.edit().putLong(KEY_LAST_ACTIVE_TIME, now).apply();
    }

    @Override
    public boolean hasSession() {
        // True only once saveSession has written the key; a session that getSession creates only
        // in memory does not count.
        return preferences.contains(KEY_SESSION);
    }

    @Override
    public int getSelectedCourseId() {
        // -1 means no course has ever been chosen.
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
        // Needs a stored user whose profile data is present, so call it only while signed in.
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
        // 50 is used until a volume is saved.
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
        // The default is an empty entry list, so a caller parsing it always finds a "tos" array.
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
    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, null);
    }

    @Override
    public void setLanguage(String language) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    @Override
    public boolean isFirstLaunchDone() {
        return preferences.getBoolean(KEY_FIRST_LAUNCH_DONE, false);
    }

    @Override
    public void setFirstLaunchDone(boolean done) {
        preferences.edit().putBoolean(KEY_FIRST_LAUNCH_DONE, done).apply();
    }

    @Override
    public Session getSession() {
        // Loads the session once; if nothing is stored, a blank Session is made instead. Callers
        // edit the returned object in place, and those edits reach preferences only through
        // saveSession.
        if (session == null) {
            Session stored = gson.fromJson(preferences.getString(KEY_SESSION, null), Session.class);
            session = stored != null ? stored : new Session();
        }
        return session;
    }

    @Override
    public void saveSession() {
        // Serialises the cached session, loading it first if getSession has not yet run.
        preferences.edit().putString(KEY_SESSION, gson.toJson(getSession())).apply();
    }

    @Override
    public void setSessionStartTime(long time) {
        preferences.edit().putLong(KEY_SESSION_START_TIME, time).apply();
    }

    @Override
    public int getMusicVolume() {
        return preferences.getInt(KEY_MUSIC_VOLUME, 50);
    }

    @Override
    public void setMusicVolume(int volume) {
        // The value is saved first and then passed to the ReviewRepository instance.
        preferences.edit().putInt(KEY_MUSIC_VOLUME, volume).apply();
        ReviewRepository.getInstance().setMusicVolume(volume);
    }

    @Override
    public void setSoundVolume(int volume) {
        preferences.edit().putInt(KEY_SOUND_VOLUME, volume).apply();
    }

    @Override
    public boolean isIntroShown() {
        return preferences.getBoolean(KEY_INTRO_SHOWN, false);
    }

    @Override
    public void setIntroShown(boolean shown) {
        preferences.edit().putBoolean(KEY_INTRO_SHOWN, shown).apply();
    }

    @Override
    public boolean isTrialIntroShown() {
        return preferences.getBoolean(KEY_TRIAL_INTRO_SHOWN, false);
    }

    @Override
    public void setTrialIntroShown(boolean shown) {
        preferences.edit().putBoolean(KEY_TRIAL_INTRO_SHOWN, shown).apply();
    }

    @Override
    public boolean isCourseIntroShown() {
        return preferences.getBoolean(KEY_COURSE_INTRO_SHOWN, false);
    }

    @Override
    public void setCourseIntroShown(boolean shown) {
        preferences.edit().putBoolean(KEY_COURSE_INTRO_SHOWN, shown).apply();
    }

    @Override
    public boolean isCourseChangeShown() {
        return preferences.getBoolean(KEY_COURSE_CHANGE_SHOWN, false);
    }

    @Override
    public void setCourseChangeShown(boolean shown) {
        preferences.edit().putBoolean(KEY_COURSE_CHANGE_SHOWN, shown).apply();
    }

    @Override
    public void saveCourseProgress(int courseId) {
        // The set from getStringSet is copied before it is edited, as the platform requires.
        // Adding an id already present changes nothing, so {"1"} with course 3 becomes {"1","3"},
        // and with course 1 stays {"1"}.
        Set<String> courses = new HashSet<>(preferences.getStringSet(KEY_COURSE_PROGRESS, new HashSet<>()));
        courses.add(String.valueOf(courseId));
        preferences.edit().putStringSet(KEY_COURSE_PROGRESS, courses).apply();
    }

    @Override
    public void refreshSession(ApiService.Callback callback) {
        // Needs a signed-in user, because the token comes from the stored user.
        remoteRepository.refreshSession(getCurrentUser().getToken(), callback);
    }

    @Override
    public void fetchCourses(ApiService.Callback callback) {
        remoteRepository.fetchCourses(callback);
    }

    @Override
    public void saveCourses(List<Course> courses, Runnable done) {
        localRepository.saveCourses(courses, done);
    }

    @Override
    public void loadCourses(Consumer<List<Course>> consumer) {
        localRepository.loadCourses(consumer);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        preferences.edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    @Override
    public void setRenewalPopupShown(boolean shown) {
        preferences.edit().putBoolean(KEY_RENEWAL_POPUP_SHOWN, shown).apply();
    }

    @Override
    public boolean isSubscriptionActive() {
        User user = getCurrentUser();
        // False with no user or no expiry. Otherwise the first ten characters must form an ISO
        // yyyy-MM-dd date; the time of day is ignored. An expiry dated today still counts as
        // active, because only a date before today fails.
        return user != null && user.getExpiryDate() != null
                && !LocalDate.parse(user.getExpiryDate().substring(0, 10)).isBefore(LocalDate.now());
    }

    @Override
    public void setVipStatusChecked(boolean checked) {
        preferences.edit().putBoolean(KEY_VIP_STATUS_CHECKED, checked).apply();
    }

    @Override
    public void fetchProfile(ApiService.Callback callback) {
        remoteRepository.fetchProfile(getCurrentUser().getToken(), callback);
    }

    @Override
    public void fetchAccountStats(ApiService.Callback callback) {
        remoteRepository.fetchAccountStats(getCurrentUser().getToken(), callback);
    }

    @Override
    public void updateDeviceToken(String deviceToken, String lang, ApiService.Callback callback) {
        User user = getCurrentUser();
        // Unlike the other token calls here, this one also accepts a guest and sends a null token.
        remoteRepository.updateDeviceToken(user == null ? null : user.getToken(), deviceToken, lang, callback);
    }

    @Override
    public void fetchVipInfo(ApiService.Callback callback) {
        remoteRepository.fetchVipInfo(callback);
    }

    @Override
    public void activateVip(String orderId, int months, ApiService.Callback callback) {
        remoteRepository.activateVip(userToken(), orderId, months, callback);
    }

    @Override
    public AccountStats getAccountStats() {
        // With no stored stats, "{}" is parsed, so the result is an object with default fields and
        // never null.
        return gson.fromJson(preferences.getString(KEY_ACCOUNT_STATS, "{}"), AccountStats.class);
    }

    @Override
    public void saveAccountStats(AccountStats stats) {
        preferences.edit().putString(KEY_ACCOUNT_STATS, gson.toJson(stats)).apply();
    }

    @Override
    public Long getLearnStartTime() {
        // Boxed Long so that a start time never set returns null and stays apart from a stored 0.
        return preferences.contains(KEY_LEARN_START_TIME) ? preferences.getLong(KEY_LEARN_START_TIME, 0) : null;
    }

    @Override
    public void setLearnStartTime(long time) {
        preferences.edit().putLong(KEY_LEARN_START_TIME, time).apply();
    }

    @Override
    public void updateLearnEndTime() {
        // Wall-clock milliseconds; this class writes the value but never reads it back.
        preferences.edit().putLong(KEY_LEARN_END_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public String getLastLearnDate() {
        return preferences.getString(KEY_LAST_LEARN_DATE, null);
    }

    @Override
    public void setLastLearnDate(String date) {
        preferences.edit().putString(KEY_LAST_LEARN_DATE, date).apply();
    }

    @Override
    public void setLastSessionDate(String date) {
        preferences.edit().putString(KEY_LAST_SESSION_DATE, date).apply();
    }

    @Override
    public void saveLearnResult(int lessonId, int courseId, List<VocabularyWord> words, int elapsedSeconds, String timestamp, ApiService.Callback callback) {
        // The words are reduced to a JSON array of their ids, in list order.
        remoteRepository.saveLearnResult(userToken(), lessonId, courseId, wordIds(words), elapsedSeconds, timestamp, callback);
    }

    @Override
    public void submitStatistics(List<VocabularyWord> words, Collection<VocabularyWord> reviewWords, ApiService.Callback callback) {
        remoteRepository.submitStatistics(userToken(), wordIds(words), wordIds(reviewWords), callback);
    }

    @Override
    public void startSession(ApiService.Callback callback) {
        remoteRepository.startSession(userToken(), callback);
    }

    @Override
    public void fetchPerfectTime(ApiService.Callback callback) {
        remoteRepository.fetchPerfectTime(userToken(), callback);
    }

    @Override
    public void updateLesson(Lesson lesson) {
        // Each lesson has its own key, so a later call overwrites that lesson's status.
        preferences.edit().putInt(KEY_LESSON_STATUS + lesson.getId(), lesson.getStatus()).apply();
    }

    @Override
    public void sendErrorReport(int wordId, String wordFilePath, List<String> reasons, ApiService.Callback callback) {
        // The reasons become a JSON array of strings, in list order.
        remoteRepository.sendErrorReport(userToken(), wordId, wordFilePath, new JSONArray(reasons), callback);
    }

    @Override
    public void fetchReviewStreak(ApiService.Callback callback) {
        remoteRepository.fetchReviewStreak(userToken(), callback);
    }

    @Override
    public int getLearnedCount() {
        // Reads the count from the stored account stats, not from the learned-word lists.
        return getAccountStats().getLevelProgress().getLearnedCount();
    }

    @Override
    public int getMasteredCount() {
        // Counts the saved level-4 list, not the in-memory map, so only data already written by
        // sync is counted; a level never synced reads as "[]" and gives 0.
        return gson.fromJson(preferences.getString(KEY_LEARNED_WORDS + 4, "[]"), JsonArray.class).size();
    }

    @Override
    public boolean isRatingPromptEnabled() {
        // True until setRatingPromptEnabled(false) is stored.
        return preferences.getBoolean(KEY_RATING_PROMPT, true);
    }

    @Override
    public void setRatingPromptEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_RATING_PROMPT, enabled).apply();
    }

    /**
     * @return the signed-in user's token, or null for a guest
     */
    private String userToken() {
        // Reads the stored user on every call, so a sign-out takes effect on the next request.
        User user = getCurrentUser();
        return user == null ? null : user.getToken();
    }

    /**
     * Ids are added in the collection's iteration order; duplicates are kept, and an empty
     * collection gives [].
     */
    private static JSONArray wordIds(Collection<VocabularyWord> words) {
        JSONArray ids = new JSONArray();
        for (VocabularyWord word : words) {
            ids.put(word.getId());
        }
        return ids;
    }

    @Override
    public void submitTos(JSONObject payload, ApiService.Callback callback) {
        remoteRepository.submitTos(payload, callback);
    }

    @Override
    public void markNotificationOpened(String id, ApiService.Callback callback) {
        remoteRepository.markNotificationOpened(id, callback);
    }

    @Override
    public void searchWords(String query, ApiService.Callback callback) {
        remoteRepository.searchWords(query, callback);
    }

    @Override
    public void fetchLearnedWords(int level, ApiService.Callback callback) {
        // Wraps the caller's callback so the level's list is cached before the caller hears of
        // success. An error is passed straight on and leaves the cached list as it was.
        remoteRepository.fetchLearnedWords(userToken(), level, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The array is kept as JSON text and stays in memory only until sync writes it.
                learnedWords.put(level, String.valueOf(response.optJSONArray("words")));
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void saveWords(List<Vocabulary.Word> words, ApiService.Callback callback) {
        // Builds its own id array because these are Vocabulary.Word objects, not the
        // VocabularyWord objects that wordIds accepts.
        JSONArray wordIds = new JSONArray();
        for (Vocabulary.Word word : words) {
            wordIds.put(word.getId());
        }
        remoteRepository.saveWords(userToken(), wordIds, callback);
    }

    @Override
    public void refresh(int level) {
        // Replaces the in-memory list with the saved one, or with "[]" if nothing is saved, which
        // discards any fetched list that was not yet synced.
        learnedWords.put(level, preferences.getString(KEY_LEARNED_WORDS + level, "[]"));
    }

    @Override
    public void reset(int level) {
        // Touches memory only; the saved list stays until sync overwrites it.
        learnedWords.put(level, "[]");
    }

    @Override
    public void sync(int level) {
        // A level never loaded writes "[]", so syncing an untouched level replaces its saved list
        // with an empty one. The list's timestamp is not changed here; update does that.
        preferences.edit().putString(KEY_LEARNED_WORDS + level, learnedWords.getOrDefault(level, "[]")).apply();
    }

    @Override
    public void update(int level) {
        // The timestamp goes under the level's key plus "_updated", for example
        // "learned_words_4_updated" for level 4.
        preferences.edit().putLong(KEY_LEARNED_WORDS + level + "_updated", System.currentTimeMillis()).apply();
    }

    @Override
    public void clear(int level) {
        // Removes the level from memory, then removes both its saved list and its timestamp in one
        // edit.
        learnedWords.remove(level);
        preferences.edit().remove(KEY_LEARNED_WORDS + level).remove(KEY_LEARNED_WORDS + level + "_updated").apply();
    }
}
