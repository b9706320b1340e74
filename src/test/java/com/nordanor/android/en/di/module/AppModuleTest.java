/*
 * Checks that a database file left at schema version 3 is migrated to version 4 when the app's
 * module opens it. The test writes the old courses and lessons tables directly with platform
 * SQLite, one row in each, and stamps the file as version 3. It then opens the file through the
 * module's own name and builder and reads the rows back, expecting both the old values and the new
 * columns.
 */
package com.nordanor.android.en.di.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nordanor.android.en.data.local.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppModuleTest {

    @Test
    public void versionThreeDatabaseMigratesToFour() {
        Application app = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase does not create missing parent directories, so the databases folder
        // is made first.
        app.getDatabasePath("mochien.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("mochien.db"), null);
        // Version 3 courses table, with no outcome or active_language column yet.
        old.execSQL("CREATE TABLE `courses` (`number_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `ko_title` TEXT, `th_title` TEXT, `ja_title` TEXT, `code` TEXT, `description` TEXT, `ko_description` TEXT, `th_description` TEXT, `ja_description` TEXT, `image` TEXT, `imageFile` TEXT, `public_status` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `file_zip` TEXT, `trial_zip` TEXT)");
        // Version 3 lessons table, with no created_by, open_course or expired_day column yet.
        old.execSQL("CREATE TABLE `lessons` (`number_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `lesson_id` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `title` TEXT, `ko_title` TEXT, `th_title` TEXT, `ja_title` TEXT, `code` TEXT, `description` TEXT, `ko_description` TEXT, `th_description` TEXT, `ja_description` TEXT, `image` TEXT, `imageFile` TEXT, `checked_feet` INTEGER NOT NULL, `isOpenLesson` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO courses (id, title, public_status, sort) VALUES (7, 'Basic', 1, 1)");
        old.execSQL("INSERT INTO lessons (id, lesson_id, course_id, sort, checked_feet, isOpenLesson) VALUES (3, 3, 7, 1, 0, 1)");
        // Writes SQLite's user_version, which Room reads to choose the migration path from 3 to 4.
        old.setVersion(3);
        old.close();

        // The module's database name must resolve to the same mochien.db file written above, or a
        // fresh empty database would be opened instead.
        AppDatabase database = new AppModule().provideDatabase(new AppModule().provideDatabaseName(), app);
        // Getting the writable database is what opens the file and runs the migration.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();

        assertEquals(4, db.getVersion());
        // The old title must survive, and the added outcome column must be null for existing rows.
        try (Cursor c = db.query("SELECT title, outcome, active_language FROM courses WHERE id = 7")) {
            assertTrue(c.moveToFirst());
            assertEquals("Basic", c.getString(0));
            assertTrue(c.isNull(1));
        }
        // Existing lesson rows must get 0 in created_by and open_course.
        try (Cursor c = db.query("SELECT created_by, open_course, expired_day FROM lessons WHERE id = 3")) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
        database.close();
    }
}
