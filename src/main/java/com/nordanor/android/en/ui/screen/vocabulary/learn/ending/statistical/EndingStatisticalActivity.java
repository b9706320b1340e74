/*
 * Shows the words just studied in a list where the user moves each word into or out of a
 * learn-by-heart set, then routes to the next screen. The word list, the starting heart map and
 * the flags arrive as intent extras. onCreate puts every listed word whose id is not in the heart
 * map into unselectedWords, and toggleWord keeps the two maps apart. Button taps send the word
 * list, unselectedWords and an action code to the presenter's submitResult, and onDialogAction
 * acts on the same codes. startCountdown re-checks an end-of-day timestamp every second to choose
 * the visible panel and set learnedWord, which notifyStatisticalUpdate reads.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.lesson.VocabularyWord;
import com.nordanor.android.en.databinding.ActivityEndingStatisticalBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimeActivity;
import com.nordanor.android.en.util.ViewUtil;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class EndingStatisticalActivity extends BaseActivity<ActivityEndingStatisticalBinding, EndingStatisticalPresenter>
    implements EndingStatisticalView, StatisticalAdapter.WordToggleListener {
  /**
   * Holds the words in display order; adapter positions index into it, so the index given to
   * toggleWord must be below its size.
   */
  private List<VocabularyWord> wordList = new ArrayList<>();
  private StatisticalAdapter adapter;
  private Handler handler;
  private Runnable timeRunnable;
  private boolean isNewDay = false;
  /**
   * Starts from the intent extra, then the countdown overwrites it each second: true once the end
   * of day has passed, which stops notifyStatisticalUpdate from opening the perfect-time screen.
   */
  private boolean learnedWord = false;

  /**
   * Replaced by the count of unselected words when Next is handled and passed on to the following
   * screen.
   */
  private int reviewTime = 0;//mIsReviewTime
  /**
   * Marked words keyed by id, shared with the adapter, which receives it on construction and again
   * after every toggle.
   */
  private HashMap<Integer, VocabularyWord> heartMap = new HashMap<>();
  /**
   * Listed words not in heartMap, keyed by id; every word id from wordList sits in one of the two
   * maps and never in both.
   */
  private HashMap<Integer, VocabularyWord> unselectedWords = new HashMap<>();

  // Result action codes
  public static final int ACTION_DASHBOARD = 111;
  public static final int ACTION_REVIEW = 122;
  public static final int ACTION_NEXT = 123;

  /**
   * Writes each argument under the key onCreate reads back; setupViews later casts the list to
   * ArrayList, so the list passed here has to be one.
   */
  public static Intent createIntent(Context context,
                                    List<VocabularyWord> vocabularyWordList,
                                    boolean isNewDay,
                                    boolean learnedWord,
                                    int reviewTime,
                                    HashMap<Integer, VocabularyWord> listLearnByHeart) {
    Intent intent = new Intent(context, EndingStatisticalActivity.class);
    intent.putExtra("WordListResult", (Serializable) vocabularyWordList);
    intent.putExtra("mIsNewDay", isNewDay);
    intent.putExtra("mIsReviewTime", reviewTime);
    intent.putExtra("mLearnedWord", learnedWord);
    intent.putExtra("listLearnByHeart", listLearnByHeart);
    return intent;
  }

  @Override
  public void injectComponent(ActionHandler actionHandler) {
    actionHandler.injectEndingStatistical(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.attachView(this);
    viewModel.initialize();

    try {
      wordList = (List<VocabularyWord>) getIntent().getSerializableExtra("WordListResult");
      heartMap = (HashMap<Integer, VocabularyWord>) getIntent().getSerializableExtra("listLearnByHeart");
      learnedWord = getIntent().getBooleanExtra("mLearnedWord", false);
      isNewDay = getIntent().getBooleanExtra("mIsNewDay", false);
      reviewTime = getIntent().getIntExtra("mIsReviewTime", 0);
      // Any word the caller did not mark starts unselected; for example ids 1, 2 and 3 with a
      // heart map holding 2 leave 1 and 3 in unselectedWords.
      for (VocabularyWord vocabularyWord : wordList) {
        if (!heartMap.containsKey(vocabularyWord.getId())) {
          unselectedWords.put(vocabularyWord.getId(), vocabularyWord);
        }
      }
    } catch (Exception e) {

    }

    // Runs after the extras are read so the adapter is built from the intent's words and heart
    // map.
    setupViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the self-reposting tick so it stops updating views once the screen is gone.
    if (handler != null) handler.removeCallbacks(timeRunnable);
  }

  /**
   * Three cases: on a new day the Next panel shows; with no end-of-day value the Finish panel
   * shows with the dashboard button and label hidden; otherwise a ticking check picks the panel.
   */
  @Override
  public void startCountdown(String endOfDay) {
    if (!isNewDay) {
      if (endOfDay != null) {
        handler = new Handler();
        timeRunnable = new Runnable() {
          @Override
          public void run() {
            // Compares the parsed offset timestamp with wall-clock milliseconds on each tick; 1000
            // ms remaining shows Next and clears learnedWord, while zero or less shows Finish and
            // sets it.
            final OffsetDateTime endDateTime = OffsetDateTime.parse(endOfDay);
            final long endTime = endDateTime.toInstant().toEpochMilli();
            final long currentTime = Calendar.getInstance().getTime().getTime();
            long remainingTime = endTime - currentTime;
            if (remainingTime > 0) {
              binding.layoutFinish.setVisibility(View.INVISIBLE);
              binding.layoutNext.setVisibility(View.VISIBLE);
              learnedWord = false;
            } else {
              binding.layoutNext.setVisibility(View.INVISIBLE);
              binding.layoutFinish.setVisibility(View.VISIBLE);
              learnedWord = true;
            }
            // Reposts itself, so the check repeats every second until onDestroy removes it.
            handler.postDelayed(timeRunnable, 1000);
          }
        };
        handler.postDelayed(timeRunnable, 0);
      } else {
        binding.layoutFinish.setVisibility(View.VISIBLE);
        binding.layoutNext.setVisibility(View.INVISIBLE);
        binding.btnDashboard.setVisibility(View.INVISIBLE);
        binding.dashboardLabel.setVisibility(View.INVISIBLE);
      }
    } else {
      binding.layoutFinish.setVisibility(View.INVISIBLE);
      binding.layoutNext.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Moves the word at this adapter position to the other map, then passes the heart map back so
   * the adapter redraws the marks.
   */
  @Override
  public void toggleWord(int index) {
    if (heartMap.containsKey(wordList.get(index).getId())) {
      heartMap.remove(wordList.get(index).getId());
      unselectedWords.put(wordList.get(index).getId(), wordList.get(index));
    } else {
      unselectedWords.remove(wordList.get(index).getId());
      heartMap.put(wordList.get(index).getId(), wordList.get(index));
    }
    adapter.updateSelectedWords(heartMap);
  }

  private void setupViews() {
    binding.layoutNext.setBackgroundColor(viewModel.isDarkMode() ?
        getColor(R.color.color2E) : getColor(R.color.bg_dashboard));
    binding.layoutFinish.setBackgroundColor(viewModel.isDarkMode() ?
        getColor(R.color.color2E) : getColor(R.color.bg_dashboard));

    // Next sits in the Next panel, Dashboard and Review in the Finish panel, so startCountdown's
    // panel choice decides which buttons are reachable.
    ViewUtil.setupButtonClick(binding.btnNext, binding.layoutNext, binding.btnNext.getId(), 10, this::goToNext);
    ViewUtil.setupButtonClick(binding.btnDashboard, binding.layoutFinish, binding.btnDashboard.getId(), 10, this::goToDashboard);
    ViewUtil.setupButtonClick(binding.btnReview, binding.layoutFinish, binding.btnReview.getId(), 10, this::goToReview);

    adapter = new StatisticalAdapter(this,
        (ArrayList<VocabularyWord>) wordList, heartMap);
    binding.rvWords.setHasFixedSize(true);
    binding.rvWords.setAdapter(adapter);
  }

  private void goToNext() {
    viewModel.submitResult(wordList, unselectedWords, ACTION_NEXT);
  }

  private void goToReview() {
    viewModel.submitResult(wordList, unselectedWords, ACTION_REVIEW);
  }

  private void goToDashboard() {
    viewModel.submitResult(wordList, unselectedWords, ACTION_DASHBOARD);
  }

  @Override
  public void onDialogAction(String tag, int action) {
    switch (action) {
      case ACTION_NEXT:
        // Only Next records how many words stayed unmarked; 5 listed words with 2 marked give 3.
        reviewTime = unselectedWords.size();
        notifyStatisticalUpdate(reviewTime);
        break;
      case ACTION_REVIEW:
        playClickSound();
        startActivity(DashboardActivity.newIntentWithLesson(this, true));
        break;
      case ACTION_DASHBOARD:
        playClickSound();
        startActivity(DashboardActivity.newIntentWithLesson(this, false));
        break;
    }
  }

  /**
   * A new day opens the streak screen; otherwise the perfect-time screen opens only while
   * learnedWord is false, and after the end of day nothing starts here.
   */
  private void notifyStatisticalUpdate(int reviewTime) {
    if (isNewDay) {
      startActivity(EndingStreakDayActivity.createIntent(this, reviewTime));
    } else {
      if (!learnedWord) {
        startActivity(EndingPerfectTimeActivity.createIntent(this, reviewTime));
      }
    }
  }

  private void playClickSound() {
    SoundManager.getInstance().play(this, R.raw.click_sound, viewModel.getVolume());
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_ending_statistical;
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
