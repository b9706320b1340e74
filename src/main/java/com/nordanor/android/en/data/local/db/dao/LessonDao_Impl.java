/*
 * Room's implementation of LessonDao. With no DAO methods, it only keeps the database it was built
 * with and needs no type converters.
 */
package com.nordanor.android.en.data.local.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class LessonDao_Impl implements LessonDao {
  private final RoomDatabase __db;

  public LessonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
