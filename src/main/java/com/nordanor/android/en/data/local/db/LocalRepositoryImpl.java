/*
 * Runs Room reads and writes on one background thread and posts each answer back through a Handler
 * on the main looper.
 */
package com.nordanor.android.en.data.local.db;

import android.os.Handler;
import android.os.Looper;

import com.nordanor.android.en.data.model.db.Course;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.inject.Inject;

public class LocalRepositoryImpl implements LocalRepository {

    private final AppDatabase database;
    /**
     * A single thread runs tasks in the order they were submitted, so a load queued after a save
     * sees the saved courses.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public LocalRepositoryImpl(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void saveCourses(List<Course> courses, Runnable done) {
        executor.execute(() -> {
            // Delete and insert share one transaction, so if the insert throws, the delete is
            // rolled back as well.
            database.runInTransaction(() -> {
                database.courseDao().deleteAll();
                database.courseDao().insertAll(courses);
            });
            // done runs on the main thread only after the transaction has finished.
            mainHandler.post(done);
        });
    }

    @Override
    public void loadCourses(Consumer<List<Course>> consumer) {
        executor.execute(() -> {
            List<Course> courses = database.courseDao().getAll();
            mainHandler.post(() -> consumer.accept(courses));
        });
    }
}
