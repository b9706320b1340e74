package com.nordanor.android.en.source.model.response.review;

/**
 * A lesson's review schedule.
 */
public class LessonSchedule {

    /**
     * The review reminder's text; ReviewNoticeReceiver gets it as JSON in "EXTRA_NOTICE".
     */
    public static class Notice {

        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
