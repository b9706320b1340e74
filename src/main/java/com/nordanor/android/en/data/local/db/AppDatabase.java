/*
 * Declares the Room database holding the courses and lessons tables at schema version 4 and
 * exposes one DAO for each table.
 */
package com.nordanor.android.en.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.nordanor.android.en.data.local.db.dao.CourseDao;
import com.nordanor.android.en.data.local.db.dao.LessonDao;
import com.nordanor.android.en.data.model.db.Course;
import com.nordanor.android.en.data.model.db.Lesson;

@Database(entities =  {
  Course.class, Lesson.class
}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
  public abstract CourseDao courseDao();
  public abstract LessonDao lessonDao();
}
