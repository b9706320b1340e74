package com.nordanor.android.en.data.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A list of words as the backend sends it: a search's results or the learned words of a level.
 */
public class Vocabulary {

    @SerializedName("words")
    private ArrayList<Word> words;

    public ArrayList<Word> getWords() {
        return words;
    }

    public static class Word {

        @SerializedName("id")
        private int id;

        @SerializedName("word")
        private String word;

        @SerializedName("meaning")
        private String meaning;

        public int getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        public String getMeaning() {
            return meaning;
        }
    }
}
