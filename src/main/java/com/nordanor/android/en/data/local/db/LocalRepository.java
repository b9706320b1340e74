package com.nordanor.android.en.data.local.db;

import com.nordanor.android.en.data.model.db.Course;

import java.util.List;
import java.util.function.Consumer;

/**
 * Access to the app's Room database. Room refuses the main thread, so each call runs on a
 * background thread and answers on the main thread.
 */
public interface LocalRepository {

    void saveCourses(List<Course> courses, Runnable done);

    void loadCourses(Consumer<List<Course>> consumer);
}
