/*
 * Presenter that loads the course list: it asks the backend, stores what comes back, then shows
 * the stored copy, so the view reads from local storage whether or not the request worked.
 */
package com.nordanor.android.en.ui.screen.trial.course;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordanor.android.en.data.model.db.Course;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChooseCourseViewModel extends BasePresenter<ChooseCourseView> {

    @Inject
    public ChooseCourseViewModel(DataManager dataManager) {
        super(dataManager);
    }

    public DataManager getPreferences() {
        return getDataManager();
    }

    public boolean isUserSignedIn() {
        return isLoggedIn();
    }

    /**
     * Refreshes the stored courses from the backend, then shows them; offline, the stored ones show.
     */
    public void loadCourses() {
        getDataManager().fetchCourses(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Gson needs the TypeToken to keep the element type of the generic list; the
                // "courses" array is read as text.
                List<Course> courses = new Gson().fromJson(response.optJSONArray("courses").toString(),
                        new TypeToken<List<Course>>() { }.getType());
                // Showing waits for the save callback, so the view gets the list only after it is
                // stored.
                getDataManager().saveCourses(courses, ChooseCourseViewModel.this::showStoredCourses);
            }

            @Override
            public void onError(Throwable error) {
                showStoredCourses();
            }
        });
    }

    private void showStoredCourses() {
        // A new ArrayList is built from what storage returns before it reaches the view.
        getDataManager().loadCourses(courses -> view.showCourses(new ArrayList<>(courses)));
    }
}
