/*
 * Room DAO for the courses table: it wipes the table, inserts a batch, and reads all rows in
 * ascending order of their sort column.
 */
package com.nordanor.android.en.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.nordanor.android.en.data.model.db.Course;

import java.util.List;

@Dao
public interface CourseDao {

    @Insert
    void insertAll(List<Course> courses);

    @Query("DELETE FROM courses")
    void deleteAll();

    @Query("SELECT * FROM courses ORDER BY sort")
    List<Course> getAll();
}
