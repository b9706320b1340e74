/*
 * Immutable FAQ entry: an id with a question and its answer, all set once by the constructor and
 * only read afterwards.
 */
package com.nordanor.android.en.data.model.faq;

public class FaqItem {

    private final int id;
    private final String question;
    private final String answer;

    public FaqItem(int id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
