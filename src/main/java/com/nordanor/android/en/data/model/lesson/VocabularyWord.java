/*
 * Holder for one lesson word, with no constructor or setters, so its private fields get values
 * only by reflection, as when parsed from JSON. Being Serializable lets a word travel as an Intent
 * or Bundle extra.
 */
package com.nordanor.android.en.data.model.lesson;

import java.io.Serializable;

/**
 * A word of a lesson, as the lesson's word.json lists it: the word, how it sounds, its meaning
 * and example in each app language, and its audio file.
 */
public class VocabularyWord implements Serializable {

    private int id;
    private String word;
    private String phonetic;
    private String wordType;
    private String example;
    private String audio;
    /**
     * There is one meaning field per language suffix: Vi, Th, Ja and Ko. A language the data lacks
     * leaves its field, and its getter's result, null.
     */
    private String meaningVi;
    private String meaningTh;
    private String meaningJa;
    private String meaningKo;
    /**
     * Examples use the same suffixes, while example above carries none.
     */
    private String exampleVi;
    private String exampleTh;
    private String exampleJa;
    private String exampleKo;

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getWordType() {
        return wordType;
    }

    public String getExample() {
        return example;
    }

    public String getAudio() {
        return audio;
    }

    public String getMeaningVi() {
        return meaningVi;
    }

    public String getMeaningTh() {
        return meaningTh;
    }

    public String getMeaningJa() {
        return meaningJa;
    }

    public String getMeaningKo() {
        return meaningKo;
    }

    public String getExampleVi() {
        return exampleVi;
    }

    public String getExampleTh() {
        return exampleTh;
    }

    public String getExampleJa() {
        return exampleJa;
    }

    public String getExampleKo() {
        return exampleKo;
    }
}
