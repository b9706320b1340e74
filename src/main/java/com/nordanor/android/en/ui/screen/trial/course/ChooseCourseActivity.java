/*
 * Course picker that asks the view model to load courses; when the view model calls showCourses,
 * it builds a CourseAdapter for them. Picking a course stores its id as the current and last
 * course and saves its progress. It then either opens the dashboard or returns RESULT_OK to the
 * caller, depending on the flag set by createIntentWithDashboard. Guest users also trigger
 * one-time analytics events.
 */
package com.nordanor.android.en.ui.screen.trial.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.ActivityChooseCourseBinding;
import com.nordanor.android.en.data.model.db.Course;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.trial.CourseAdapter;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseActivity extends BaseActivity<ActivityChooseCourseBinding, ChooseCourseViewModel> implements ChooseCourseView, CourseAdapter.Listener {

    private CourseAdapter courseAdapter;

    private static final String EXTRA_OPEN_DASH_BOARD = "OPEN_DASH_BOARD";
    /**
     * Read once in onCreate; stays false when started through createIntent or when the extra is
     * absent.
     */
    private boolean openDashboardAfter = false;
    private ArrayList<Course> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);

        openDashboardAfter = getIntent().getBooleanExtra(EXTRA_OPEN_DASH_BOARD, false);

        setupViews();

        // track course intro when first time
        if (!viewModel.isUserSignedIn()) {
            if (!viewModel.getPreferences().isCourseIntroShown()) {
                logEvent(ErrorCodes.EVENT_COURSE_FIRST_SELECT);
                viewModel.getPreferences().setCourseIntroShown(true);
            }
        }

        // Results arrive later through showCourses; until then the list has no adapter.
        viewModel.loadCourses();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ChooseCourseActivity.class);
    }

    public static Intent createIntentWithDashboard(Context context, boolean openDashboard) {
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        intent.putExtra(EXTRA_OPEN_DASH_BOARD, openDashboard);
        return intent;
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_course;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void showCourses(List<Course> result) {
        // The cast needs an ArrayList; the field then refers to the same list object the view
        // model passed in.
        courses = (ArrayList<Course>) result;
        // A fresh adapter is built on each call rather than updating the previous one.
        setupCourseList();
    }

    @Override
    public void onCourseChosen(Course course) {
        // Both branches end at the same id writes below; guests additionally log the course-change
        // event once.
        if (viewModel.isUserSignedIn()) {
            viewModel.getPreferences().setCurrentCourseId(course.getId());
            viewModel.getPreferences().setLastCourseId(course.getId());
        } else {
            if (!viewModel.getPreferences().isCourseChangeShown()) {
                logEvent(ErrorCodes.EVENT_COURSE_CHANGED);
                viewModel.getPreferences().setCourseChangeShown(true);
            }
        }

        viewModel.getPreferences().setCurrentCourseId(course.getId());
        viewModel.getPreferences().setLastCourseId(course.getId());
        viewModel.getPreferences().saveCourseProgress(course.getId());

        // With the flag, the dashboard opens with newIntentWithLesson(true); without it, the
        // caller gets RESULT_OK with no data, and either way this screen finishes.
        if (openDashboardAfter) {
            startActivity(DashboardActivity.newIntentWithLesson(this, true));
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }

    private void setupViews() {

    }

    private void setupCourseList() {
        courseAdapter = new CourseAdapter(this);
        binding.courseList.setHasFixedSize(true);
        // The adapter gets the current app language as well as the course list before it is
        // attached.
        courseAdapter.setLanguage(LanguageUtil.getLanguage(this));
        courseAdapter.setCourses(courses);
        binding.courseList.setAdapter(courseAdapter);
    }
}
