package com.nordanor.android.en.source.manager;

import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.api.response.User;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.data.model.db.Course;
import com.nordanor.android.en.data.model.lesson.Lesson;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.source.model.response.session.Session;
import com.nordanor.android.en.source.network.api.ApiService;

import org.json.JSONObject;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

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
     * Saves the user a sign-in answered with, and starts the session and the time after login now.
     */
    void saveSignedInUser(JSONObject response);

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

    /**
     * @return the language the user chose on the language screen, or null before that
     */
    String getLanguage();

    void setLanguage(String language);

    boolean isFirstLaunchDone();

    void setFirstLaunchDone(boolean done);

    /**
     * @return this device's session; saveSession stores it
     */
    Session getSession();

    void saveSession();

    void setSessionStartTime(long time);

    /**
     * @return the background music volume, 0–100
     */
    int getMusicVolume();

    void setMusicVolume(int volume);

    void setSoundVolume(int volume);

    boolean isIntroShown();

    void setIntroShown(boolean shown);

    boolean isTrialIntroShown();

    void setTrialIntroShown(boolean shown);

    boolean isCourseIntroShown();

    void setCourseIntroShown(boolean shown);

    boolean isCourseChangeShown();

    void setCourseChangeShown(boolean shown);

    /**
     * Starts keeping the progress of this course.
     */
    void saveCourseProgress(int courseId);

    void refreshSession(ApiService.Callback callback);

    void fetchCourses(ApiService.Callback callback);

    /**
     * Replaces the stored courses, then runs done on the main thread.
     */
    void saveCourses(List<Course> courses, Runnable done);

    /**
     * Reads the stored courses and hands them to the consumer on the main thread.
     */
    void loadCourses(Consumer<List<Course>> consumer);

    void setNightMode(boolean nightMode);

    void setRenewalPopupShown(boolean shown);

    /**
     * @return whether the signed-in account's premium subscription runs today
     */
    boolean isSubscriptionActive();

    void setVipStatusChecked(boolean checked);

    /**
     * Fetches the signed-in account's profile.
     */
    void fetchProfile(ApiService.Callback callback);

    void fetchAccountStats(ApiService.Callback callback);

    void updateDeviceToken(String deviceToken, String lang, ApiService.Callback callback);

    void fetchVipInfo(ApiService.Callback callback);

    void activateVip(String orderId, int months, ApiService.Callback callback);

    /**
     * @return the account stats the backend last sent, with zero ranges before it sent any
     */
    AccountStats getAccountStats();

    void saveAccountStats(AccountStats stats);

    Long getLearnStartTime();

    void setLearnStartTime(long time);

    /**
     * Stamps now as the end of the lesson being learned.
     */
    void updateLearnEndTime();

    /**
     * @return the day (yyyy-MM-dd) of the last learning day, or null before the first
     */
    String getLastLearnDate();

    void setLastLearnDate(String date);

    void setLastSessionDate(String date);

    void saveLearnResult(int lessonId, int courseId, List<VocabularyWord> words, int elapsedSeconds, String timestamp, ApiService.Callback callback);

    /**
     * Sends which words the learner knows by heart and which go to review.
     */
    void submitStatistics(List<VocabularyWord> words, Collection<VocabularyWord> reviewWords, ApiService.Callback callback);

    void startSession(ApiService.Callback callback);

    void fetchPerfectTime(ApiService.Callback callback);

    /**
     * Keeps the lesson's status.
     */
    void updateLesson(Lesson lesson);

    void sendErrorReport(int wordId, String wordFilePath, List<String> reasons, ApiService.Callback callback);

    /**
     * Counts today's review; the backend answers the review streak and the stats.
     */
    void fetchReviewStreak(ApiService.Callback callback);

    /**
     * @return the words learned in all, from the stored stats
     */
    int getLearnedCount();

    /**
     * @return the words at the top level (4) in the saved learned-words data
     */
    int getMasteredCount();

    /**
     * @return whether the app may still ask for a rating; it may until that is turned off
     */
    boolean isRatingPromptEnabled();

    void setRatingPromptEnabled(boolean enabled);

    void submitTos(JSONObject payload, ApiService.Callback callback);

    void markNotificationOpened(String id, ApiService.Callback callback);

    /**
     * Searches the backend's word list for the text.
     */
    void searchWords(String query, ApiService.Callback callback);

    /**
     * Asks for the signed-in user's words of a level (0–4), {"words":[…]}, and keeps them as that
     * level's learned-words data.
     */
    void fetchLearnedWords(int level, ApiService.Callback callback);

    /**
     * Sends the picked words; the backend answers with a message.
     */
    void saveWords(List<Vocabulary.Word> words, ApiService.Callback callback);

    /**
     * Reads the level's learned-words data again from what sync saved.
     */
    void refresh(int level);

    /**
     * Sets the level's learned-words data to an empty list.
     */
    void reset(int level);

    /**
     * Saves the level's learned-words data on the device.
     */
    void sync(int level);

    /**
     * Stamps the level's saved learned-words data with the current time.
     */
    void update(int level);

    /**
     * Drops the level's learned-words data, kept and saved.
     */
    void clear(int level);
}
