/*
 * One callback that receives the list of courses to show.
 */
package com.nordanor.android.en.ui.screen.trial.course;

import com.nordanor.android.en.data.model.db.Course;

import java.util.List;

public interface ChooseCourseView {

    void showCourses(List<Course> result);
}
