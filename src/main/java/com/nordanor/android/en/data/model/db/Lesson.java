/*
 * Room entity for one lesson row, with column names matching the lessons table. It holds a
 * generated row key, the id, lesson_id and course_id columns, and sort order. It also holds titles
 * and descriptions in several languages, image fields, creator and timestamp columns, and the
 * open_course, expired_day and isOpenLesson columns.
 */
package com.nordanor.android.en.data.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A lesson row of the "lessons" table, with the columns AppDatabase_Impl creates.
 */
@Entity(tableName = "lessons")
public class Lesson {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "number_id")
    private int numberId;

    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "lesson_id")
    private int lessonId;

    @ColumnInfo(name = "course_id")
    private int courseId;

    @ColumnInfo(name = "sort")
    private int sort;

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

    /**
     * Column names are exact strings that Room matches against the table, so mixed styles like
     * imageFile and isOpenLesson must stay as written.
     */
    @ColumnInfo(name = "imageFile")
    private String imageFile;

    @ColumnInfo(name = "checked_feet")
    private int checkedFeet;

    @ColumnInfo(name = "en_title")
    private String enTitle;

    @ColumnInfo(name = "en_description")
    private String enDescription;

    @ColumnInfo(name = "created_by")
    private int createdBy;

    @ColumnInfo(name = "updated_by")
    private int updatedBy;

    /**
     * Timestamps are kept as text, and so is expired_day.
     */
    @ColumnInfo(name = "created_at")
    private String createdAt;

    @ColumnInfo(name = "updated_at")
    private String updatedAt;

    @ColumnInfo(name = "open_course")
    private int openCourse;

    @ColumnInfo(name = "expired_day")
    private String expiredDay;

    @ColumnInfo(name = "isOpenLesson")
    private int isOpenLesson;
}
