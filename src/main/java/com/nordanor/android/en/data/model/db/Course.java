/*
 * Room entity for one course, with public fields that CourseDao_Impl binds and reads directly. It
 * holds an id separate from the row key, titles, descriptions and outcomes in a default and three
 * further languages, image and zip fields, public status and sort order. getTitle picks the title
 * for a language code.
 */
package com.nordanor.android.en.data.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A course row of the "courses" table, with the columns AppDatabase_Impl creates. The backend
 * sends courses under the same field names.
 */
@Entity(tableName = "courses")
public class Course {

    /**
     * A value of 0 means not yet stored: CourseDao_Impl's insert turns 0 into NULL, so SQLite
     * assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "number_id")
    public int numberId;

    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "ko_title")
    public String koTitle;

    @ColumnInfo(name = "th_title")
    public String thTitle;

    @ColumnInfo(name = "ja_title")
    public String jaTitle;

    @ColumnInfo(name = "code")
    public String code;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "ko_description")
    public String koDescription;

    @ColumnInfo(name = "th_description")
    public String thDescription;

    @ColumnInfo(name = "ja_description")
    public String jaDescription;

    @ColumnInfo(name = "image")
    public String image;

    @ColumnInfo(name = "imageFile")
    public String imageFile;

    @ColumnInfo(name = "public_status")
    public int publicStatus;

    /**
     * CourseDao.getAll returns rows in ascending order of this value.
     */
    @ColumnInfo(name = "sort")
    public int sort;

    @ColumnInfo(name = "file_zip")
    public String fileZip;

    @ColumnInfo(name = "trial_zip")
    public String trialZip;

    @ColumnInfo(name = "outcome")
    public String outcome;

    @ColumnInfo(name = "ja_outcome")
    public String jaOutcome;

    @ColumnInfo(name = "th_outcome")
    public String thOutcome;

    @ColumnInfo(name = "ko_outcome")
    public String koOutcome;

    @ColumnInfo(name = "active_language")
    public String activeLanguage;

    public int getId() {
        return id;
    }

    /**
     * @return the title in the app language: Japanese, Korean or Thai where there is one, else the default
     */
    public String getTitle(String language) {
        // Example: getTitle("ja") with jaTitle null returns title, and "vi" falls to the default
        // and returns title. A null language throws NullPointerException, since a switch on a
        // String dereferences it.
        switch (language) {
            case "ja":
                return jaTitle != null ? jaTitle : title;
            case "ko":
                return koTitle != null ? koTitle : title;
            case "th":
                return thTitle != null ? thTitle : title;
            default:
                return title;
        }
    }
}
