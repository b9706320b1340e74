/*
 * Callbacks for the word search screen; SearchWordsViewModel answers backend replies through
 * showResults, showMessage and finishWithMessage, and forwards runSearch, clearResults and
 * confirmExit.
 */
package com.nordanor.android.en.ui.screen.vocabulary.search;

import com.nordanor.android.en.data.model.api.response.Vocabulary;

import java.util.ArrayList;

public interface SearchWordsView {

    void clearResults();

    void onWordsPicked(ArrayList<Vocabulary.Word> words);

    void finishWithMessage(String message);

    void showMessage(String message);

    void showResults(ArrayList<Vocabulary.Word> words);

    void confirmExit();

    void exitScreen();

    void runSearch();

    void hideKeyboard();
}
