package com.nordanor.android.en.data.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A course row of the "courses" table, with the columns AppDatabase_Impl creates.
 */
@Entity(tableName = "courses")
public class Course {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "number_id")
    private int numberId;

    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "ko_title")
    private String koTitle;

    @ColumnInfo(name = "th_title")
    private String thTitle;

    @ColumnInfo(name = "ja_title")
    private String jaTitle;

    @ColumnInfo(name = "code")
    private String code;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "ko_description")
    private String koDescription;

    @ColumnInfo(name = "th_description")
    private String thDescription;

    @ColumnInfo(name = "ja_description")
    private String jaDescription;

    @ColumnInfo(name = "image")
    private String image;

    @ColumnInfo(name = "imageFile")
    private String imageFile;

    @ColumnInfo(name = "public_status")
    private int publicStatus;

    @ColumnInfo(name = "sort")
    private int sort;

    @ColumnInfo(name = "file_zip")
    private String fileZip;

    @ColumnInfo(name = "trial_zip")
    private String trialZip;

    @ColumnInfo(name = "outcome")
    private String outcome;

    @ColumnInfo(name = "ja_outcome")
    private String jaOutcome;

    @ColumnInfo(name = "th_outcome")
    private String thOutcome;

    @ColumnInfo(name = "ko_outcome")
    private String koOutcome;

    @ColumnInfo(name = "active_language")
    private String activeLanguage;
}
