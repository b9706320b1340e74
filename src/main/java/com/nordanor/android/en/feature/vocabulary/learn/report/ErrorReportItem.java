package com.nordanor.android.en.feature.vocabulary.learn.report;

/**
 * One reason to report a word's error, by type 1 to 8, and whether the learner checked it.
 */
public class ErrorReportItem {

    private String content;
    private final int type;
    private boolean checked;

    public ErrorReportItem(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
