/*
 * Callbacks for the learned-words screen. Its view model numbers levels 0 to 4, while these show
 * methods run from 1 to 5.
 */
package com.nordanor.android.en.ui.screen.vocabulary.words;

public interface LearnedWordsView {

    void showLevel1();

    void showLevel2();

    void showLevel3();

    void showLevel4();

    void showLevel5();

    void finishWithMessage(String message);

    void showCount(int count);

    void showMessage(String message);

    void handleError(Throwable error);

    void confirmExit();

    void exitScreen();

    void openSearch();
}
