/*
 * Provides the concrete Room database behind AppDatabase. It creates DAOs lazily, creates both
 * tables when the database file is first made, and on each open checks that the tables on disk
 * match what the entities expect. It also deletes all rows from both tables in a single
 * transaction. createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite helper
 * factory; Room calls the delegate's hooks on create, open and migration, and each hook passes the
 * event on to any registered callbacks. Any change to a Course or Lesson column must be made in
 * the CREATE TABLE text, the validation maps and the identity hash together, or the open fails
 * validation.
 */
package com.nordanor.android.en.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nordanor.android.en.data.local.db.dao.CourseDao;
import com.nordanor.android.en.data.local.db.dao.CourseDao_Impl;
import com.nordanor.android.en.data.local.db.dao.LessonDao;
import com.nordanor.android.en.data.local.db.dao.LessonDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that double-checked locking is correct: a thread that sees a non-null DAO also
   * sees it fully constructed.
   */
  private volatile CourseDao _courseDao;

  private volatile LessonDao _lessonDao;

  @Override
  public CourseDao courseDao() {
    // The fast path takes no lock; the locked path checks again so that two racing threads still
    // create only one instance.
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }

  @Override
  public LessonDao lessonDao() {
    if (_lessonDao != null) {
      return _lessonDao;
    } else {
      synchronized(this) {
        if(_lessonDao == null) {
          _lessonDao = new LessonDao_Impl(this);
        }
        return _lessonDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here if this runs on the main thread and the builder did not allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure partway leaves both tables unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `courses`");
      _db.execSQL("DELETE FROM `lessons`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the write-ahead log after the transaction ends moves the deletions into the
      // main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller has wrapped this
      // call in an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two table
    // names are tracked for change notifications.
    final HashMap<String, String> _shadowTables = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTables, _viewTables, "courses", "lessons");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here must equal the @Database version; RoomOpenHelper compares it with
    // the stored version to decide between creating the tables and migrating them.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must match the entries built in
        // onValidateSchema exactly, or the first open after creation fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `courses` (`number_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `ko_title` TEXT, `th_title` TEXT, `ja_title` TEXT, `code` TEXT, `description` TEXT, `ko_description` TEXT, `th_description` TEXT, `ja_description` TEXT, `image` TEXT, `imageFile` TEXT, `public_status` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `file_zip` TEXT, `trial_zip` TEXT, `outcome` TEXT, `ja_outcome` TEXT, `th_outcome` TEXT, `ko_outcome` TEXT, `active_language` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lessons` (`number_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `lesson_id` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `title` TEXT, `ko_title` TEXT, `th_title` TEXT, `ja_title` TEXT, `code` TEXT, `description` TEXT, `ko_description` TEXT, `th_description` TEXT, `ja_description` TEXT, `image` TEXT, `imageFile` TEXT, `checked_feet` INTEGER NOT NULL, `en_title` TEXT, `en_description` TEXT, `created_by` INTEGER NOT NULL, `updated_by` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, `open_course` INTEGER NOT NULL, `expired_day` TEXT, `isOpenLesson` INTEGER NOT NULL)");
        // Room keeps the schema identity hash in row 42 of this table, and on later opens compares
        // it with the expected hash to detect a schema change that came without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e2a34399067a3e9b8016cd4ac210b63')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive fallback: both tables are dropped, and then every registered
        // callback is told about it.
        _db.execSQL("DROP TABLE IF EXISTS `courses`");
        _db.execSQL("DROP TABLE IF EXISTS `lessons`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking starts before the user callbacks run,
        // so queries made inside those callbacks are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, position in the primary key (1 for
        // number_id, 0 for columns outside the key), default value and source; the capacity 22
        // equals the column count.
        final HashMap<String, TableInfo.Column> _columnsCourses = new HashMap<String, TableInfo.Column>(22);
        _columnsCourses.put("number_id", new TableInfo.Column("number_id", "INTEGER", true, 1, null, 1));
        _columnsCourses.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCourses.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCourses.put("ko_title", new TableInfo.Column("ko_title", "TEXT", false, 0, null, 1));
        _columnsCourses.put("th_title", new TableInfo.Column("th_title", "TEXT", false, 0, null, 1));
        _columnsCourses.put("ja_title", new TableInfo.Column("ja_title", "TEXT", false, 0, null, 1));
        _columnsCourses.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsCourses.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCourses.put("ko_description", new TableInfo.Column("ko_description", "TEXT", false, 0, null, 1));
        _columnsCourses.put("th_description", new TableInfo.Column("th_description", "TEXT", false, 0, null, 1));
        _columnsCourses.put("ja_description", new TableInfo.Column("ja_description", "TEXT", false, 0, null, 1));
        _columnsCourses.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsCourses.put("imageFile", new TableInfo.Column("imageFile", "TEXT", false, 0, null, 1));
        _columnsCourses.put("public_status", new TableInfo.Column("public_status", "INTEGER", true, 0, null, 1));
        _columnsCourses.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsCourses.put("file_zip", new TableInfo.Column("file_zip", "TEXT", false, 0, null, 1));
        _columnsCourses.put("trial_zip", new TableInfo.Column("trial_zip", "TEXT", false, 0, null, 1));
        _columnsCourses.put("outcome", new TableInfo.Column("outcome", "TEXT", false, 0, null, 1));
        _columnsCourses.put("ja_outcome", new TableInfo.Column("ja_outcome", "TEXT", false, 0, null, 1));
        _columnsCourses.put("th_outcome", new TableInfo.Column("th_outcome", "TEXT", false, 0, null, 1));
        _columnsCourses.put("ko_outcome", new TableInfo.Column("ko_outcome", "TEXT", false, 0, null, 1));
        _columnsCourses.put("active_language", new TableInfo.Column("active_language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourses = new TableInfo("courses", _columnsCourses, _foreignKeysCourses, _indicesCourses);
        // TableInfo.read reads the live schema, and equals compares columns, foreign keys and
        // indices; on any difference Room fails the open with this expected-versus-found message.
        final TableInfo _existingCourses = TableInfo.read(_db, "courses");
        if (! _infoCourses.equals(_existingCourses)) {
          return new RoomOpenHelper.ValidationResult(false, "courses(com.nordanor.android.en.data.model.db.Course).\n"
                  + " Expected:\n" + _infoCourses + "\n"
                  + " Found:\n" + _existingCourses);
        }
        // Lessons are checked the same way as courses; the capacity 26 equals the column count,
        // and the courses check has to pass before this runs.
        final HashMap<String, TableInfo.Column> _columnsLessons = new HashMap<String, TableInfo.Column>(26);
        _columnsLessons.put("number_id", new TableInfo.Column("number_id", "INTEGER", true, 1, null, 1));
        _columnsLessons.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("lesson_id", new TableInfo.Column("lesson_id", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLessons.put("ko_title", new TableInfo.Column("ko_title", "TEXT", false, 0, null, 1));
        _columnsLessons.put("th_title", new TableInfo.Column("th_title", "TEXT", false, 0, null, 1));
        _columnsLessons.put("ja_title", new TableInfo.Column("ja_title", "TEXT", false, 0, null, 1));
        _columnsLessons.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsLessons.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsLessons.put("ko_description", new TableInfo.Column("ko_description", "TEXT", false, 0, null, 1));
        _columnsLessons.put("th_description", new TableInfo.Column("th_description", "TEXT", false, 0, null, 1));
        _columnsLessons.put("ja_description", new TableInfo.Column("ja_description", "TEXT", false, 0, null, 1));
        _columnsLessons.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsLessons.put("imageFile", new TableInfo.Column("imageFile", "TEXT", false, 0, null, 1));
        _columnsLessons.put("checked_feet", new TableInfo.Column("checked_feet", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("en_title", new TableInfo.Column("en_title", "TEXT", false, 0, null, 1));
        _columnsLessons.put("en_description", new TableInfo.Column("en_description", "TEXT", false, 0, null, 1));
        _columnsLessons.put("created_by", new TableInfo.Column("created_by", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("updated_by", new TableInfo.Column("updated_by", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsLessons.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsLessons.put("open_course", new TableInfo.Column("open_course", "INTEGER", true, 0, null, 1));
        _columnsLessons.put("expired_day", new TableInfo.Column("expired_day", "TEXT", false, 0, null, 1));
        _columnsLessons.put("isOpenLesson", new TableInfo.Column("isOpenLesson", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessons = new TableInfo("lessons", _columnsLessons, _foreignKeysLessons, _indicesLessons);
        final TableInfo _existingLessons = TableInfo.read(_db, "lessons");
        if (! _infoLessons.equals(_existingLessons)) {
          return new RoomOpenHelper.ValidationResult(false, "lessons(com.nordanor.android.en.data.model.db.Lesson).\n"
                  + " Expected:\n" + _infoLessons + "\n"
                  + " Found:\n" + _existingLessons);
        }
        // Validation succeeds only after both tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e2a34399067a3e9b8016cd4ac210b63", "123dadcb5c0273eab19f7f165bee9f2b");
    // A null configuration name yields an in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> unused) {
    // With no automatic migrations, upgrading from an earlier version depends on migrations or a
    // destructive fallback supplied to the database builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> set = new HashSet<Class<? extends AutoMigrationSpec>>();
    return set;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters it needs, so that Room can check at build time that
    // they have all been provided.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(CourseDao.class, CourseDao_Impl.getRequiredConverters());
    _result.put(LessonDao.class, LessonDao_Impl.getRequiredConverters());
    return _result;
  }
}
