/*
 * Connects the word search screen to the data manager. search sends the query and shows the words
 * parsed from the reply. saveChanges sends a picked list and closes the screen with the reply's
 * message. Either failure shows the error's message, and runSearch, clearResults and confirmExit
 * only forward to the view.
 */
package com.nordanor.android.en.ui.screen.vocabulary.search;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchWordsViewModel extends BasePresenter<SearchWordsView> {

    @Inject
    public SearchWordsViewModel(DataManager dataManager) {
        super(dataManager);
    }

    public void search(String query) {
        getDataManager().searchWords(query, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The whole reply is turned back into text and mapped by Gson onto Vocabulary, and
                // its getWords list goes to the view.
                view.showResults(new Gson().fromJson(response.toString(), Vocabulary.class).getWords());
            }

            @Override
            public void onError(Throwable error) {
                // getMessage can be null for a throwable built without a message, and the view
                // then receives null.
                view.showMessage(error.getMessage());
            }
        });
    }

    /**
     * The screen keeps the picked words and hands them to saveChanges; nothing is kept here.
     */
    public void setWords(ArrayList<Vocabulary.Word> words) {
    }

    /**
     * Sends the picked words; the screen closes with the backend's message.
     */
    public void saveChanges(ArrayList<Vocabulary.Word> words) {
        getDataManager().saveWords(words, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                view.finishWithMessage(response.optString("message"));
            }

            @Override
            public void onError(Throwable error) {
                view.showMessage(error.getMessage());
            }
        });
    }

    public void runSearch() {
        view.runSearch();
    }

    public void clearResults() {
        view.clearResults();
    }

    public void confirmExit() {
        view.confirmExit();
    }
}
