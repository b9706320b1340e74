/*
 * Room's implementation of CourseDao over the RoomDatabase it is given. Inserts go through an
 * insertion adapter that binds each Course field to a numbered placeholder. Deletes reuse one
 * shared statement, and reads map each cursor row back into a new Course by column name. Each
 * write opens its own transaction. When the caller already holds one, as LocalRepositoryImpl does,
 * this transaction nests inside it and commits or rolls back with the outer one.
 */
package com.nordanor.android.en.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordanor.android.en.data.model.db.Course;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CourseDao_Impl implements CourseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Course> __insertionAdapterOfCourse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourse = new EntityInsertionAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `courses` (`number_id`,`id`,`title`,`ko_title`,`th_title`,`ja_title`,`code`,`description`,`ko_description`,`th_description`,`ja_description`,`image`,`imageFile`,`public_status`,`sort`,`file_zip`,`trial_zip`,`outcome`,`ja_outcome`,`th_outcome`,`ko_outcome`,`active_language`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        // Placeholder numbers follow the column list: 1 is number_id, 2 is id, 3 to 13 are the
        // eleven texts, 14 is public_status, 15 is sort, and 16 to 22 are the seven remaining
        // texts.
        stmt.bindLong(1, value.numberId);
        stmt.bindLong(2, value.id);
        // The array order must match the column order from title to imageFile. Swapping two
        // entries would store each value in the other's column with no error.
        final String[] _texts = {value.title, value.koTitle, value.thTitle, value.jaTitle, value.code, value.description,
            value.koDescription, value.thDescription, value.jaDescription, value.image, value.imageFile};
        for (int _i = 0; _i < _texts.length; _i++) {
          bindText(stmt, 3 + _i, _texts[_i]);
        }
        stmt.bindLong(14, value.publicStatus);
        stmt.bindLong(15, value.sort);
        // The same rule holds for file_zip through active_language, starting at placeholder 16.
        final String[] _more = {value.fileZip, value.trialZip, value.outcome, value.jaOutcome, value.thOutcome,
            value.koOutcome, value.activeLanguage};
        for (int _i = 0; _i < _more.length; _i++) {
          bindText(stmt, 16 + _i, _more[_i]);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM courses";
      }
    };
  }

  /**
   * A null string becomes SQL NULL; any other value is bound as text.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<Course> courses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failing row throws before setTransactionSuccessful, so endTransaction rolls back the
      // whole batch. An empty list commits nothing.
      __insertionAdapterOfCourse.insert(courses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and handed back in finally, so the next call can reuse
    // it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Course> getAll() {
    // The 0 is the argument count, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM courses ORDER BY sort", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity comes from the row count. An empty table yields an empty list, never null.
      final List<Course> _result = new ArrayList<Course>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Course _item = new Course();
        // getColumnIndexOrThrow looks each column up by name on every row and throws if the result
        // lacks that column.
        _item.numberId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "number_id"));
        _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
        _item.title = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title"));
        _item.koTitle = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ko_title"));
        _item.thTitle = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "th_title"));
        _item.jaTitle = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ja_title"));
        _item.code = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code"));
        _item.description = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description"));
        _item.koDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ko_description"));
        _item.thDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "th_description"));
        _item.jaDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ja_description"));
        _item.image = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image"));
        _item.imageFile = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "imageFile"));
        _item.publicStatus = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "public_status"));
        _item.sort = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sort"));
        _item.fileZip = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file_zip"));
        _item.trialZip = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "trial_zip"));
        _item.outcome = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "outcome"));
        _item.jaOutcome = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ja_outcome"));
        _item.thOutcome = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "th_outcome"));
        _item.koOutcome = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ko_outcome"));
        _item.activeLanguage = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "active_language"));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Course needs no type converters, because its columns are all ints or strings.
    return Collections.emptyList();
  }
}
