package com.nordanor.android.en.data.local.db.dao;

import androidx.room.Dao;

@Dao
public interface CourseDao {
}
