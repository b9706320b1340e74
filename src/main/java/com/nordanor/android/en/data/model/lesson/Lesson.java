package com.nordanor.android.en.data.model.lesson;

/**
 * A lesson to play: its ids, the folders its files sit in and whether it was completed.
 */
public class Lesson {

    private int id;
    private int courseId;
    private String courseFolder;
    private String lessonFolder;
    private int status;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseFolder() {
        return courseFolder;
    }

    public String getLessonFolder() {
        return lessonFolder;
    }

    public int getStatus() {
        return status;
    }

    /**
     * @param status 1 once the lesson is completed
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
