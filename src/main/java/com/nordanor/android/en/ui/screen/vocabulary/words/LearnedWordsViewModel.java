/*
 * Drives the learned-words screen. Each loadLevel call asks the data manager for one level's words
 * and shows only their count, with errors going to handleError. Attaching a view loads level 0
 * straight away. saveChanges sends a picked list and leaves with the reply's message. The
 * showLevel, openSearch and confirmExit methods just forward to the view.
 */
package com.nordanor.android.en.ui.screen.vocabulary.words;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Levels 0–4 are the pager's positions; loading a level shows its word count.
 */
public class LearnedWordsViewModel extends BasePresenter<LearnedWordsView> {

    @Inject
    public LearnedWordsViewModel(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The pager reports no selection for its first page, so level 0 is loaded here.
     */
    @Override
    public void attachView(LearnedWordsView view) {
        // super runs first so the view is attached before loadLevel0's callback can reach it.
        super.attachView(view);
        loadLevel0();
    }

    public void loadLevel0() {
        loadLevel(0);
    }

    public void loadLevel1() {
        loadLevel(1);
    }

    public void loadLevel2() {
        loadLevel(2);
    }

    public void loadLevel3() {
        loadLevel(3);
    }

    public void loadLevel4() {
        loadLevel(4);
    }

    /**
     * Nothing here records which level is current, so every reply that arrives replaces the count
     * shown.
     */
    private void loadLevel(int level) {
        getDataManager().fetchLearnedWords(level, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the size is used; each tab fetches the words themselves separately.
                view.showCount(new Gson().fromJson(response.toString(), Vocabulary.class).getWords().size());
            }

            @Override
            public void onError(Throwable error) {
                // Unlike saveChanges, a load failure passes the throwable itself to handleError
                // rather than its message.
                view.handleError(error);
            }
        });
    }

    /**
     * Sends the picked words; the screen leaves with the backend's message.
     */
    public void saveChanges(ArrayList<Vocabulary.Word> words) {
        // Same request and the same success and failure handling as the search screen's
        // saveChanges.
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

    public void showLevel1() {
        view.showLevel1();
    }

    public void showLevel2() {
        view.showLevel2();
    }

    public void showLevel3() {
        view.showLevel3();
    }

    public void showLevel4() {
        view.showLevel4();
    }

    public void showLevel5() {
        view.showLevel5();
    }

    public void openSearch() {
        view.openSearch();
    }

    public void confirmExit() {
        view.confirmExit();
    }
}
