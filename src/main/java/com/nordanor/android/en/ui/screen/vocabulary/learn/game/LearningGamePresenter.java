package com.nordanor.android.en.ui.screen.vocabulary.learn.game;

import com.nordanor.android.en.data.model.lesson.Lesson;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The game's plan and state. Each word is learned in three questions: type 1 a learn card, type 2
 * a choice, type 3 the word typed. A review round then asks every word once more; the screen shows
 * a choice or typing at random, and each review answer is graded and saved like a type 3.
 */
public class LearningGamePresenter extends BasePresenter<LearningGameView> {

    private Lesson lesson;
    private String lessonPath;
    private String wordFilePath;
    private List<VocabularyWord> words = new ArrayList<>();
    private int currentIndex;
    private int questionType;
    private boolean reviewPhase;
    private int completedSteps;
    private String answer;
    private final List<VocabularyWord> learnedWords = new ArrayList<>();
    private final List<VocabularyWord> wrongWords = new ArrayList<>();

    @Inject
    public LearningGamePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Starts a new game: no question asked yet.
     */
    public void prepareGame() {
        currentIndex = 0;
        questionType = 0;
        reviewPhase = false;
        completedSteps = 0;
        learnedWords.clear();
        wrongWords.clear();
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public String getLessonPath() {
        return lessonPath;
    }

    public void setLessonPath(String lessonPath) {
        this.lessonPath = lessonPath;
    }

    public void setWordFilePath(String wordFilePath) {
        this.wordFilePath = wordFilePath;
    }

    public List<VocabularyWord> getWords() {
        return words;
    }

    public void setWords(List<VocabularyWord> words) {
        this.words = words;
    }

    public int getMusicSetting() {
        return getDataManager().getMusicVolume();
    }

    public int getSoundEffectSetting() {
        return getDataManager().getSoundVolume();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getQuestionType() {
        return questionType;
    }

    public boolean isReviewPhase() {
        return reviewPhase;
    }

    public int getCompletedSteps() {
        return completedSteps;
    }

    /**
     * @return the graded questions: two per word while learning, one in review
     */
    public int getTotalSteps() {
        return words.size() * 3;
    }

    /**
     * The learner's answer to the question on screen: a word picked or typed.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Grades the answer against the current word; a wrong one marks the word to review.
     */
    public boolean isAnswerCorrect() {
        VocabularyWord word = words.get(currentIndex);
        boolean correct = answer != null && answer.trim().equalsIgnoreCase(word.getWord());
        if (!correct && !wrongWords.contains(word)) {
            wrongWords.add(word);
        }
        completedSteps++;
        if (reviewPhase) {
            questionType = 3;
        }
        return correct;
    }

    /**
     * Learning, the word is learned; in review, the round moves on, and after its last word the
     * lesson is completed and the game ends.
     */
    public void saveResult() {
        VocabularyWord word = words.get(currentIndex);
        if (!reviewPhase) {
            if (!learnedWords.contains(word)) {
                learnedWords.add(word);
            }
            return;
        }
        currentIndex++;
        questionType = 0;
        if (currentIndex == words.size()) {
            view.markLessonCompleted();
            view.openEndingScreen();
        }
    }

    /**
     * Moves on to the word's next question, or the next word's first; after the last word the
     * review round starts with the retry screen.
     */
    public void nextQuestion() {
        if (questionType < 3) {
            questionType++;
            return;
        }
        currentIndex++;
        questionType = 1;
        if (currentIndex == words.size()) {
            reviewPhase = true;
            currentIndex = 0;
            questionType = 0;
            view.showRetryScreen();
        }
    }

    public List<VocabularyWord> getLearnedWords() {
        return learnedWords;
    }

    public List<VocabularyWord> getWrongWords() {
        return wrongWords;
    }

    /**
     * @return the learned words never answered wrong, by id
     */
    public HashMap<Integer, VocabularyWord> getWordsByHeart() {
        HashMap<Integer, VocabularyWord> byHeart = new HashMap<>();
        for (VocabularyWord word : learnedWords) {
            if (!wrongWords.contains(word)) {
                byHeart.put(word.getId(), word);
            }
        }
        return byHeart;
    }

    public void updateLesson(Lesson lesson) {
        getDataManager().updateLesson(lesson);
    }

    /**
     * Reports the reasons the learner checked for the current word.
     */
    public void sendErrorReport(ArrayList<String> reasons) {
        getDataManager().sendErrorReport(words.get(currentIndex).getId(), wordFilePath, reasons, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "sendErrorReport");
            }
        });
    }

    public void showExitDialog() {
        view.showExitDialog();
    }
}
