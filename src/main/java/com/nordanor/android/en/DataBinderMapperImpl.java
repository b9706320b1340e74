/*
 * Maps the app's layout resource ids and root-view tag strings to the binding classes for sixty
 * inflated layouts, and gives names for the two binding variable ids. A layout id is first turned
 * into a dense internal number from 1 to 60 through INTERNAL_LAYOUT_ID_LOOKUP. The single-view
 * getDataBinder then picks a batch of fifty from that number and hands it to one of two switch
 * methods, which check the root view's tag and construct the matching binding. getLayoutId runs
 * the other way, from a tag string back to a layout id, through TagLayoutIds. Nothing in this
 * class writes to its static tables after their static initializers, so for each layout the
 * constant, the lookup entry, the switch case and the tag entry must agree.
 */
package com.nordanor.android.en;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.databinding.ActivityChooseCourseBinding;
import com.nordanor.android.en.databinding.ActivityDashboardBinding;
import com.nordanor.android.en.databinding.ActivityEndingReviewTrophyBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyCheerBinding;
import com.nordanor.android.en.databinding.ItemImageFooterBinding;
import com.nordanor.android.en.databinding.ActivityLearningGameBinding2;
import com.nordanor.android.en.databinding.CustomDialogLearnedChangeBinding;
import com.nordanor.android.en.databinding.PopupTextBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyCheerReviewBinding;
import com.nordanor.android.en.databinding.ActivityLoginBinding2;
import com.nordanor.android.en.databinding.ItemLessonViewBinding;
import com.nordanor.android.en.databinding.PopupVocabularyCourseBinding;
import com.nordanor.android.en.databinding.FragmentDayStreakBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyLearnBinding;
import com.nordanor.android.en.databinding.ActivityRegisterBinding;
import com.nordanor.android.en.databinding.ActivityEndingPerfectTimeBinding2;
import com.nordanor.android.en.databinding.FragmentDictionaryBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyLetStartBinding;
import com.nordanor.android.en.databinding.ActivityRegisterEmailBinding;
import com.nordanor.android.en.databinding.ActivityEndingReviewStreakDayBinding;
import com.nordanor.android.en.databinding.FragmentLearnFillWordBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyRelaxBinding;
import com.nordanor.android.en.databinding.ActivityReviewEndingBinding2;
import com.nordanor.android.en.databinding.PopupCommonBinding;
import com.nordanor.android.en.databinding.FragmentLearnFlashcardBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyReviewBinding;
import com.nordanor.android.en.databinding.ActivityReviewingGameBinding;
import com.nordanor.android.en.databinding.PopupConfirmBinding;
import com.nordanor.android.en.databinding.ActivityEndingStatisticalBinding;
import com.nordanor.android.en.databinding.FragmentLearnWriteWordBinding;
import com.nordanor.android.en.databinding.ItemChooseTrialCourseBinding;
import com.nordanor.android.en.databinding.ActivityEndingStreakDayBinding;
import com.nordanor.android.en.databinding.ActivitySearchWordsBinding;
import com.nordanor.android.en.databinding.PopupDownloadBinding;
import com.nordanor.android.en.databinding.FragmentLearnedWordListBinding;
import com.nordanor.android.en.databinding.ItemCourseViewBinding;
import com.nordanor.android.en.databinding.ActivityFaqBinding;
import com.nordanor.android.en.databinding.ActivitySettingBinding;
import com.nordanor.android.en.databinding.PopupDownloadDictionaryBinding;
import com.nordanor.android.en.databinding.FragmentReviewChooseMeaningBinding;
import com.nordanor.android.en.databinding.ActivityHallOfFameBinding;
import com.nordanor.android.en.databinding.ActivitySplashBinding;
import com.nordanor.android.en.databinding.PopupExitGameBinding;
import com.nordanor.android.en.databinding.FragmentReviewChooseWordBinding;
import com.nordanor.android.en.databinding.ActivityIntroduceBinding2;
import com.nordanor.android.en.databinding.ActivityTrialCourseBinding;
import com.nordanor.android.en.databinding.PopupExitReviewBinding;
import com.nordanor.android.en.databinding.FragmentReviewFillWordBinding;
import com.nordanor.android.en.databinding.ItemEndingStatisticalBinding;
import com.nordanor.android.en.databinding.ActivityLanguageBinding2;
import com.nordanor.android.en.databinding.ActivityVipUserBinding;
import com.nordanor.android.en.databinding.PopupNoInternetBinding;
import com.nordanor.android.en.databinding.FragmentReviewWriteWordBinding;
import com.nordanor.android.en.databinding.ItemEndingWordListBinding;
import com.nordanor.android.en.databinding.ActivityLearnEndingBinding;
import com.nordanor.android.en.databinding.ActivityWebviewBinding;
import com.nordanor.android.en.databinding.PopupPerfectTimeBinding;
import com.nordanor.android.en.databinding.FragmentVocabularyAwardBinding;
import com.nordanor.android.en.databinding.ActivityLearnedWordsBinding;
import com.nordanor.android.en.databinding.PopupProgressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the data binding mapper contract for this module's layouts. Instances hold no fields
 * of their own and every lookup reads static tables, so any two instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 60 without gaps. 0 is never used because SparseIntArray.get
   * returns 0 for an absent key, and getDataBinder treats any value at or below 0 as a layout this
   * class does not map.
   */
  private static final int LAYOUT_ACTIVITYCHOOSECOURSE = 1;
  private static final int LAYOUT_ACTIVITYDASHBOARD = 2;
  private static final int LAYOUT_ACTIVITYENDINGPERFECTTIME = 3;
  private static final int LAYOUT_ACTIVITYENDINGREVIEWSTREAKDAY = 4;
  private static final int LAYOUT_ACTIVITYENDINGREVIEWTROPHY = 5;
  private static final int LAYOUT_ACTIVITYENDINGSTATISTICAL = 6;
  private static final int LAYOUT_ACTIVITYENDINGSTREAKDAY = 7;
  private static final int LAYOUT_ACTIVITYFAQ = 8;
  private static final int LAYOUT_ACTIVITYHALLOFFAME = 9;
  private static final int LAYOUT_ACTIVITYINTRODUCE = 10;
  private static final int LAYOUT_ACTIVITYLANGUAGE = 11;
  private static final int LAYOUT_ACTIVITYLEARNENDING = 12;
  private static final int LAYOUT_ACTIVITYLEARNEDWORDS = 13;
  private static final int LAYOUT_ACTIVITYLEARNINGGAME = 14;
  private static final int LAYOUT_ACTIVITYLOGIN = 15;
  private static final int LAYOUT_ACTIVITYREGISTER = 16;
  private static final int LAYOUT_ACTIVITYREGISTEREMAIL = 17;
  private static final int LAYOUT_ACTIVITYREVIEWENDING = 18;
  private static final int LAYOUT_ACTIVITYREVIEWINGGAME = 19;
  private static final int LAYOUT_ACTIVITYSEARCHWORDS = 20;
  private static final int LAYOUT_ACTIVITYSETTING = 21;
  private static final int LAYOUT_ACTIVITYSPLASH = 22;
  private static final int LAYOUT_ACTIVITYTRIALCOURSE = 23;
  private static final int LAYOUT_ACTIVITYVIPUSER = 24;
  private static final int LAYOUT_ACTIVITYWEBVIEW = 25;
  /**
   * The numbers follow the alphabetical order of the layout names, with this dialog between the
   * activity and fragment groups. A new layout does not have to keep that order, but its number
   * must be unique, positive and inside a batch that has a case for it.
   */
  private static final int LAYOUT_CUSTOMDIALOGLEARNEDCHANGE = 26;
  private static final int LAYOUT_FRAGMENTDAYSTREAK = 27;
  private static final int LAYOUT_FRAGMENTDICTIONARY = 28;
  private static final int LAYOUT_FRAGMENTLEARNFILLWORD = 29;
  private static final int LAYOUT_FRAGMENTLEARNFLASHCARD = 30;
  private static final int LAYOUT_FRAGMENTLEARNWRITEWORD = 31;
  private static final int LAYOUT_FRAGMENTLEARNEDWORDLIST = 32;
  private static final int LAYOUT_FRAGMENTREVIEWCHOOSEMEANING = 33;
  private static final int LAYOUT_FRAGMENTREVIEWCHOOSEWORD = 34;
  private static final int LAYOUT_FRAGMENTREVIEWFILLWORD = 35;
  private static final int LAYOUT_FRAGMENTREVIEWWRITEWORD = 36;
  private static final int LAYOUT_FRAGMENTVOCABULARYAWARD = 37;
  private static final int LAYOUT_FRAGMENTVOCABULARYCHEER = 38;
  private static final int LAYOUT_FRAGMENTVOCABULARYCHEERREVIEW = 39;
  private static final int LAYOUT_FRAGMENTVOCABULARYLEARN = 40;
  private static final int LAYOUT_FRAGMENTVOCABULARYLETSTART = 41;
  private static final int LAYOUT_FRAGMENTVOCABULARYRELAX = 42;
  private static final int LAYOUT_FRAGMENTVOCABULARYREVIEW = 43;
  private static final int LAYOUT_ITEMCHOOSETRIALCOURSE = 44;
  private static final int LAYOUT_ITEMCOURSEVIEW = 45;
  private static final int LAYOUT_ITEMENDINGSTATISTICAL = 46;
  private static final int LAYOUT_ITEMENDINGWORDLIST = 47;
  private static final int LAYOUT_ITEMIMAGEFOOTER = 48;
  private static final int LAYOUT_ITEMLESSONVIEW = 49;
  /**
   * At 50 this is the last number that (50 - 1) / 50 = 0 sends to createBindingBatchOne. The next
   * constant, 51, gives (51 - 1) / 50 = 1 and is the first handled by createBindingBatchTwo.
   */
  private static final int LAYOUT_POPUPCOMMON = 50;
  private static final int LAYOUT_POPUPCONFIRM = 51;
  private static final int LAYOUT_POPUPDOWNLOAD = 52;
  private static final int LAYOUT_POPUPDOWNLOADDICTIONARY = 53;
  private static final int LAYOUT_POPUPEXITGAME = 54;
  private static final int LAYOUT_POPUPEXITREVIEW = 55;
  private static final int LAYOUT_POPUPNOINTERNET = 56;
  private static final int LAYOUT_POPUPPERFECTTIME = 57;
  private static final int LAYOUT_POPUPPROGRESS = 58;
  private static final int LAYOUT_POPUPTEXT = 59;
  /**
   * 60 is the highest number in use. A new constant up to 100 would still get batch index 1, while
   * 101 gives (101 - 1) / 50 = 2, an index getDataBinder has no case for.
   */
  private static final int LAYOUT_POPUPVOCABULARYCOURSE = 60;
  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The initial capacity
   * of 60 matches the sixty puts in the static block, so the array need not grow while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);
  static {
    // Each put ties one layout resource to its internal number. If a layout is missing here, both
    // getDataBinder overloads return null for it even when a switch case exists, because the
    // lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_choose_course, LAYOUT_ACTIVITYCHOOSECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_ending_perfect_time, LAYOUT_ACTIVITYENDINGPERFECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_ending_review_streak_day, LAYOUT_ACTIVITYENDINGREVIEWSTREAKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_ending_review_trophy, LAYOUT_ACTIVITYENDINGREVIEWTROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_ending_statistical, LAYOUT_ACTIVITYENDINGSTATISTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_ending_streak_day, LAYOUT_ACTIVITYENDINGSTREAKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_hall_of_fame, LAYOUT_ACTIVITYHALLOFFAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_introduce, LAYOUT_ACTIVITYINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_learn_ending, LAYOUT_ACTIVITYLEARNENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_learned_words, LAYOUT_ACTIVITYLEARNEDWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_learning_game, LAYOUT_ACTIVITYLEARNINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_register_email, LAYOUT_ACTIVITYREGISTEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_review_ending, LAYOUT_ACTIVITYREVIEWENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_reviewing_game, LAYOUT_ACTIVITYREVIEWINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_search_words, LAYOUT_ACTIVITYSEARCHWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_trial_course, LAYOUT_ACTIVITYTRIALCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_vip_user, LAYOUT_ACTIVITYVIPUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.custom_dialog_learned_change, LAYOUT_CUSTOMDIALOGLEARNEDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_day_streak, LAYOUT_FRAGMENTDAYSTREAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_dictionary, LAYOUT_FRAGMENTDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_learn_fill_word, LAYOUT_FRAGMENTLEARNFILLWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_learn_flashcard, LAYOUT_FRAGMENTLEARNFLASHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_learn_write_word, LAYOUT_FRAGMENTLEARNWRITEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_learned_word_list, LAYOUT_FRAGMENTLEARNEDWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_review_choose_meaning, LAYOUT_FRAGMENTREVIEWCHOOSEMEANING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_review_choose_word, LAYOUT_FRAGMENTREVIEWCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_review_fill_word, LAYOUT_FRAGMENTREVIEWFILLWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_review_write_word, LAYOUT_FRAGMENTREVIEWWRITEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_award, LAYOUT_FRAGMENTVOCABULARYAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_cheer, LAYOUT_FRAGMENTVOCABULARYCHEER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_cheer_review, LAYOUT_FRAGMENTVOCABULARYCHEERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_learn, LAYOUT_FRAGMENTVOCABULARYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_let_start, LAYOUT_FRAGMENTVOCABULARYLETSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_relax, LAYOUT_FRAGMENTVOCABULARYRELAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.fragment_vocabulary_review, LAYOUT_FRAGMENTVOCABULARYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.item_choose_trial_course, LAYOUT_ITEMCHOOSETRIALCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.item_course_view, LAYOUT_ITEMCOURSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.item_ending_statistical, LAYOUT_ITEMENDINGSTATISTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.item_ending_word_list, LAYOUT_ITEMENDINGWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.item_image_footer, LAYOUT_ITEMIMAGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.item_lesson_view, LAYOUT_ITEMLESSONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_common, LAYOUT_POPUPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_confirm, LAYOUT_POPUPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_download, LAYOUT_POPUPDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_download_dictionary, LAYOUT_POPUPDOWNLOADDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_exit_game, LAYOUT_POPUPEXITGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_exit_review, LAYOUT_POPUPEXITREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_no_internet, LAYOUT_POPUPNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_perfect_time, LAYOUT_POPUPPERFECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_progress, LAYOUT_POPUPPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_text, LAYOUT_POPUPTEXT);
    // One put per constant is needed. Putting the same resource id twice would let the later value
    // replace the earlier one in SparseIntArray and leave the earlier internal number unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordanor.android.en.R.layout.popup_vocabulary_course, LAYOUT_POPUPVOCABULARYCOURSE);
  }

  @Override
  public List<DataBinderMapper> getDependencies() {
    // Capacity 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BindingVariableNames.VARIABLE_NAMES.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a resource id with no entry, such as a layout of another module, SparseIntArray.get
    // returns its default of 0, which the next test turns into null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test comes before the tag check, so a view of an unmapped layout returns null even when
    // it has no tag at all.
    if(internalId <= 0) {
      return null;
    }
    // The tag is read once and the same object is passed down to whichever batch method compares
    // it.
    final Object tag = view.getTag();
    // Without this check a missing tag would reach a case below and end in
    // IllegalArgumentException with "Received: null". Here it fails earlier with its own message.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Layouts are dispatched in batches of 50.
    int batchIndex = (internalId - 0x1) / 0x32;
    // Only indexes 0 and 1 have a case, which covers internal numbers 1 to 100; the current
    // numbers stop at 60.
    switch(batchIndex) {
      case (0): {
        return createBindingBatchOne(bindingComponent, view, internalId, tag);
      }
      case (1): {
        return createBindingBatchTwo(bindingComponent, view, internalId, tag);
      }
    }
    // Reached only for an index other than 0 or 1, which no current internal number produces.
    return null;
  }

  private final ViewDataBinding createBindingBatchOne(DataBindingComponent bindingComponent,
        View view, int internalId, Object tag) {
    // The cases appear in ascending order of internal number, from 1 to 50.
    switch(internalId) {
      case  (LAYOUT_ACTIVITYCHOOSECOURSE):  {
        // The literal sits on the left of equals, so a tag that is not a String simply fails the
        // match instead of raising ClassCastException.
        if ("layout/activity_choose_course_0".equals(tag)) {
          return new ActivityChooseCourseBinding(bindingComponent, view);
        }
        // The message includes the received tag, so the value the view actually carried shows up
        // in the exception.
        throw new IllegalArgumentException("The tag for activity_choose_course is invalid. Received: " + tag);
      }
      // Number 2 gives (2 - 1) / 50 = 0. Like every activity layout, which span numbers 1 to 25,
      // it is handled in this batch.
      case  (LAYOUT_ACTIVITYDASHBOARD):  {
        if ("layout/activity_dashboard_0".equals(tag)) {
          return new ActivityDashboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYENDINGPERFECTTIME):  {
        if ("layout/activity_ending_perfect_time_0".equals(tag)) {
          // Like the cases for activity_introduce, activity_language, activity_learning_game,
          // activity_login and activity_review_ending, this case constructs a class whose name
          // ends in Binding2. The tag still follows the plain layout name, so class name and tag
          // cannot be derived from each other.
          return new ActivityEndingPerfectTimeBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ending_perfect_time is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYENDINGREVIEWSTREAKDAY):  {
        if ("layout/activity_ending_review_streak_day_0".equals(tag)) {
          return new ActivityEndingReviewStreakDayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ending_review_streak_day is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYENDINGREVIEWTROPHY):  {
        if ("layout/activity_ending_review_trophy_0".equals(tag)) {
          return new ActivityEndingReviewTrophyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ending_review_trophy is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYENDINGSTATISTICAL):  {
        if ("layout/activity_ending_statistical_0".equals(tag)) {
          return new ActivityEndingStatisticalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ending_statistical is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYENDINGSTREAKDAY):  {
        if ("layout/activity_ending_streak_day_0".equals(tag)) {
          return new ActivityEndingStreakDayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ending_streak_day is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYFAQ):  {
        if ("layout/activity_faq_0".equals(tag)) {
          return new ActivityFaqBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYHALLOFFAME):  {
        if ("layout/activity_hall_of_fame_0".equals(tag)) {
          return new ActivityHallOfFameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_hall_of_fame is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYINTRODUCE):  {
        if ("layout/activity_introduce_0".equals(tag)) {
          return new ActivityIntroduceBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_introduce is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYLANGUAGE):  {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYLEARNENDING):  {
        if ("layout/activity_learn_ending_0".equals(tag)) {
          return new ActivityLearnEndingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_ending is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYLEARNEDWORDS):  {
        if ("layout/activity_learned_words_0".equals(tag)) {
          return new ActivityLearnedWordsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_learned_words is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYLEARNINGGAME):  {
        if ("layout/activity_learning_game_0".equals(tag)) {
          return new ActivityLearningGameBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_learning_game is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYLOGIN):  {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYREGISTER):  {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      // activity_register is 16 and activity_register_email is 17. Because equals compares the
      // full string, the tag of one never satisfies the other, even though one layout name starts
      // with the other.
      case  (LAYOUT_ACTIVITYREGISTEREMAIL):  {
        if ("layout/activity_register_email_0".equals(tag)) {
          return new ActivityRegisterEmailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_email is invalid. Received: " + tag);
      }
      // activity_review_ending (18) and activity_reviewing_game (19) have close names. Each case
      // matches only its own full tag, so a view of one passed with the other's layout id throws
      // instead of getting the wrong binding.
      case  (LAYOUT_ACTIVITYREVIEWENDING):  {
        if ("layout/activity_review_ending_0".equals(tag)) {
          return new ActivityReviewEndingBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_review_ending is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYREVIEWINGGAME):  {
        if ("layout/activity_reviewing_game_0".equals(tag)) {
          return new ActivityReviewingGameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reviewing_game is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYSEARCHWORDS):  {
        if ("layout/activity_search_words_0".equals(tag)) {
          return new ActivitySearchWordsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_words is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYSETTING):  {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYSPLASH):  {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYTRIALCOURSE):  {
        if ("layout/activity_trial_course_0".equals(tag)) {
          return new ActivityTrialCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trial_course is invalid. Received: " + tag);
      }
      case  (LAYOUT_ACTIVITYVIPUSER):  {
        if ("layout/activity_vip_user_0".equals(tag)) {
          return new ActivityVipUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_user is invalid. Received: " + tag);
      }
      // activity_webview is number 25, the last activity layout. The dialog layout at 26 follows.
      case  (LAYOUT_ACTIVITYWEBVIEW):  {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      // custom_dialog_learned_change is the only layout here whose name starts with none of
      // activity_, fragment_, item_ or popup_. It follows the same exact-tag rule as the others.
      case  (LAYOUT_CUSTOMDIALOGLEARNEDCHANGE):  {
        if ("layout/custom_dialog_learned_change_0".equals(tag)) {
          return new CustomDialogLearnedChangeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_learned_change is invalid. Received: " + tag);
      }
      // Fragment layouts occupy numbers 27 to 43 and are built exactly like activity layouts. The
      // mapper makes no distinction by kind of screen.
      case  (LAYOUT_FRAGMENTDAYSTREAK):  {
        if ("layout/fragment_day_streak_0".equals(tag)) {
          return new FragmentDayStreakBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_day_streak is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTDICTIONARY):  {
        if ("layout/fragment_dictionary_0".equals(tag)) {
          return new FragmentDictionaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dictionary is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTLEARNFILLWORD):  {
        if ("layout/fragment_learn_fill_word_0".equals(tag)) {
          return new FragmentLearnFillWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learn_fill_word is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTLEARNFLASHCARD):  {
        if ("layout/fragment_learn_flashcard_0".equals(tag)) {
          return new FragmentLearnFlashcardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learn_flashcard is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTLEARNWRITEWORD):  {
        if ("layout/fragment_learn_write_word_0".equals(tag)) {
          return new FragmentLearnWriteWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learn_write_word is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTLEARNEDWORDLIST):  {
        if ("layout/fragment_learned_word_list_0".equals(tag)) {
          return new FragmentLearnedWordListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learned_word_list is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTREVIEWCHOOSEMEANING):  {
        if ("layout/fragment_review_choose_meaning_0".equals(tag)) {
          return new FragmentReviewChooseMeaningBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_choose_meaning is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTREVIEWCHOOSEWORD):  {
        if ("layout/fragment_review_choose_word_0".equals(tag)) {
          return new FragmentReviewChooseWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_choose_word is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTREVIEWFILLWORD):  {
        if ("layout/fragment_review_fill_word_0".equals(tag)) {
          return new FragmentReviewFillWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_fill_word is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTREVIEWWRITEWORD):  {
        if ("layout/fragment_review_write_word_0".equals(tag)) {
          return new FragmentReviewWriteWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_write_word is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTVOCABULARYAWARD):  {
        if ("layout/fragment_vocabulary_award_0".equals(tag)) {
          return new FragmentVocabularyAwardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_award is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTVOCABULARYCHEER):  {
        if ("layout/fragment_vocabulary_cheer_0".equals(tag)) {
          return new FragmentVocabularyCheerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_cheer is invalid. Received: " + tag);
      }
      // fragment_vocabulary_cheer (38) and fragment_vocabulary_cheer_review (39) also share a
      // prefix. Only an exact match of the whole tag selects this case.
      case  (LAYOUT_FRAGMENTVOCABULARYCHEERREVIEW):  {
        if ("layout/fragment_vocabulary_cheer_review_0".equals(tag)) {
          return new FragmentVocabularyCheerReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_cheer_review is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTVOCABULARYLEARN):  {
        if ("layout/fragment_vocabulary_learn_0".equals(tag)) {
          return new FragmentVocabularyLearnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_learn is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTVOCABULARYLETSTART):  {
        if ("layout/fragment_vocabulary_let_start_0".equals(tag)) {
          return new FragmentVocabularyLetStartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_let_start is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTVOCABULARYRELAX):  {
        if ("layout/fragment_vocabulary_relax_0".equals(tag)) {
          return new FragmentVocabularyRelaxBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_relax is invalid. Received: " + tag);
      }
      case  (LAYOUT_FRAGMENTVOCABULARYREVIEW):  {
        if ("layout/fragment_vocabulary_review_0".equals(tag)) {
          return new FragmentVocabularyReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_review is invalid. Received: " + tag);
      }
      // Item layouts take numbers 44 to 49 and use the same tag check. Each call constructs a new
      // binding object, so binding many item views produces one binding per view.
      case  (LAYOUT_ITEMCHOOSETRIALCOURSE):  {
        if ("layout/item_choose_trial_course_0".equals(tag)) {
          return new ItemChooseTrialCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_trial_course is invalid. Received: " + tag);
      }
      case  (LAYOUT_ITEMCOURSEVIEW):  {
        if ("layout/item_course_view_0".equals(tag)) {
          return new ItemCourseViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_view is invalid. Received: " + tag);
      }
      case  (LAYOUT_ITEMENDINGSTATISTICAL):  {
        if ("layout/item_ending_statistical_0".equals(tag)) {
          return new ItemEndingStatisticalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ending_statistical is invalid. Received: " + tag);
      }
      case  (LAYOUT_ITEMENDINGWORDLIST):  {
        if ("layout/item_ending_word_list_0".equals(tag)) {
          return new ItemEndingWordListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ending_word_list is invalid. Received: " + tag);
      }
      case  (LAYOUT_ITEMIMAGEFOOTER):  {
        if ("layout/item_image_footer_0".equals(tag)) {
          return new ItemImageFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_image_footer is invalid. Received: " + tag);
      }
      case  (LAYOUT_ITEMLESSONVIEW):  {
        if ("layout/item_lesson_view_0".equals(tag)) {
          return new ItemLessonViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lesson_view is invalid. Received: " + tag);
      }
      // popup_common is number 50, the last case of this batch. The popup layouts after it, 51 to
      // 60, are handled in createBindingBatchTwo even though they share the popup_ prefix.
      case  (LAYOUT_POPUPCOMMON):  {
        if ("layout/popup_common_0".equals(tag)) {
          return new PopupCommonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_common is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 has a case above, so this null is reached only if a number is
    // added to this range without a case.
    return null;
  }

  private final ViewDataBinding createBindingBatchTwo(DataBindingComponent bindingComponent,
        View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 51 is the first that (51 - 1) / 50 = 1 sends to this batch.
      case  (LAYOUT_POPUPCONFIRM):  {
        if ("layout/popup_confirm_0".equals(tag)) {
          return new PopupConfirmBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_confirm is invalid. Received: " + tag);
      }
      case  (LAYOUT_POPUPDOWNLOAD):  {
        if ("layout/popup_download_0".equals(tag)) {
          return new PopupDownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_download is invalid. Received: " + tag);
      }
      // popup_download (52) and popup_download_dictionary (53) share a prefix. equals on the whole
      // tag keeps each view to its own binding.
      case  (LAYOUT_POPUPDOWNLOADDICTIONARY):  {
        if ("layout/popup_download_dictionary_0".equals(tag)) {
          return new PopupDownloadDictionaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_download_dictionary is invalid. Received: " + tag);
      }
      case  (LAYOUT_POPUPEXITGAME):  {
        if ("layout/popup_exit_game_0".equals(tag)) {
          return new PopupExitGameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_exit_game is invalid. Received: " + tag);
      }
      // popup_exit_game (54) and popup_exit_review (55) are told apart the same way, by the full
      // tag string.
      case  (LAYOUT_POPUPEXITREVIEW):  {
        if ("layout/popup_exit_review_0".equals(tag)) {
          return new PopupExitReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_exit_review is invalid. Received: " + tag);
      }
      case  (LAYOUT_POPUPNOINTERNET):  {
        if ("layout/popup_no_internet_0".equals(tag)) {
          return new PopupNoInternetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_no_internet is invalid. Received: " + tag);
      }
      case  (LAYOUT_POPUPPERFECTTIME):  {
        if ("layout/popup_perfect_time_0".equals(tag)) {
          return new PopupPerfectTimeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_perfect_time is invalid. Received: " + tag);
      }
      case  (LAYOUT_POPUPPROGRESS):  {
        if ("layout/popup_progress_0".equals(tag)) {
          return new PopupProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_progress is invalid. Received: " + tag);
      }
      case  (LAYOUT_POPUPTEXT):  {
        if ("layout/popup_text_0".equals(tag)) {
          return new PopupTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_text is invalid. Received: " + tag);
      }
      // Number 60 is the highest internal number in use. Its tag is also the last key put into
      // TagLayoutIds.
      case  (LAYOUT_POPUPVOCABULARYCOURSE):  {
        if ("layout/popup_vocabulary_course_0".equals(tag)) {
          return new PopupVocabularyCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_vocabulary_course is invalid. Received: " + tag);
      }
    }
    // No number from 51 to 60 lacks a case, so this null is reached only for a number in 61 to 100
    // that has no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the layout lookup, which also keeps views[0] below
    // in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // An unknown layout id reads as 0 from SparseIntArray and returns null, as in the single-view
    // form.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId <= 0) {
      return null;
    }
    // Only the first view's tag is checked, and the element at index 0 must not be null, because
    // getTag is called on it.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // No layout mapped here is handled as several root views, so every call that passes the checks
    // above ends here with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so it does not cause TagLayoutIds to load.
    if (tag == null) {
      return 0;
    }
    // The first call that reaches this line loads TagLayoutIds and runs its static initializer, so
    // the tag table is built only when a tag is first looked up.
    Integer layoutId = TagLayoutIds.LAYOUT_BY_TAG.get(tag);
    // The map holds Integer objects, so an absent tag comes back as null. The conditional turns
    // that into 0 before unboxing, which would otherwise throw NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The tag table sits in its own nested class, so it is built on first use of LAYOUT_BY_TAG and
   * not when DataBinderMapperImpl itself is loaded.
   */
  private static class TagLayoutIds {
    /**
     * Keys are the same tag strings the batch methods compare against. The two must match
     * character for character, or a tag would resolve here but be rejected when the binding is
     * built.
     */
    static final HashMap<String, Integer> LAYOUT_BY_TAG;
    static {
      // Capacity 60 equals the number of puts below; HashMap rounds it up to a table of 64
      // buckets.
      LAYOUT_BY_TAG = new HashMap<String, Integer>(60);
      // Each tag maps to the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses as a key. So the
      // id from getLayoutId, passed to getDataBinder, reaches the case whose tag check accepts
      // that same string.
      LAYOUT_BY_TAG.put("layout/activity_choose_course_0", com.nordanor.android.en.R.layout.activity_choose_course);
      LAYOUT_BY_TAG.put("layout/activity_dashboard_0", com.nordanor.android.en.R.layout.activity_dashboard);
      LAYOUT_BY_TAG.put("layout/activity_ending_perfect_time_0", com.nordanor.android.en.R.layout.activity_ending_perfect_time);
      LAYOUT_BY_TAG.put("layout/activity_ending_review_streak_day_0", com.nordanor.android.en.R.layout.activity_ending_review_streak_day);
      LAYOUT_BY_TAG.put("layout/activity_ending_review_trophy_0", com.nordanor.android.en.R.layout.activity_ending_review_trophy);
      LAYOUT_BY_TAG.put("layout/activity_ending_statistical_0", com.nordanor.android.en.R.layout.activity_ending_statistical);
      LAYOUT_BY_TAG.put("layout/activity_ending_streak_day_0", com.nordanor.android.en.R.layout.activity_ending_streak_day);
      LAYOUT_BY_TAG.put("layout/activity_faq_0", com.nordanor.android.en.R.layout.activity_faq);
      LAYOUT_BY_TAG.put("layout/activity_hall_of_fame_0", com.nordanor.android.en.R.layout.activity_hall_of_fame);
      LAYOUT_BY_TAG.put("layout/activity_introduce_0", com.nordanor.android.en.R.layout.activity_introduce);
      LAYOUT_BY_TAG.put("layout/activity_language_0", com.nordanor.android.en.R.layout.activity_language);
      LAYOUT_BY_TAG.put("layout/activity_learn_ending_0", com.nordanor.android.en.R.layout.activity_learn_ending);
      LAYOUT_BY_TAG.put("layout/activity_learned_words_0", com.nordanor.android.en.R.layout.activity_learned_words);
      LAYOUT_BY_TAG.put("layout/activity_learning_game_0", com.nordanor.android.en.R.layout.activity_learning_game);
      LAYOUT_BY_TAG.put("layout/activity_login_0", com.nordanor.android.en.R.layout.activity_login);
      LAYOUT_BY_TAG.put("layout/activity_register_0", com.nordanor.android.en.R.layout.activity_register);
      LAYOUT_BY_TAG.put("layout/activity_register_email_0", com.nordanor.android.en.R.layout.activity_register_email);
      LAYOUT_BY_TAG.put("layout/activity_review_ending_0", com.nordanor.android.en.R.layout.activity_review_ending);
      LAYOUT_BY_TAG.put("layout/activity_reviewing_game_0", com.nordanor.android.en.R.layout.activity_reviewing_game);
      LAYOUT_BY_TAG.put("layout/activity_search_words_0", com.nordanor.android.en.R.layout.activity_search_words);
      LAYOUT_BY_TAG.put("layout/activity_setting_0", com.nordanor.android.en.R.layout.activity_setting);
      LAYOUT_BY_TAG.put("layout/activity_splash_0", com.nordanor.android.en.R.layout.activity_splash);
      LAYOUT_BY_TAG.put("layout/activity_trial_course_0", com.nordanor.android.en.R.layout.activity_trial_course);
      LAYOUT_BY_TAG.put("layout/activity_vip_user_0", com.nordanor.android.en.R.layout.activity_vip_user);
      LAYOUT_BY_TAG.put("layout/activity_webview_0", com.nordanor.android.en.R.layout.activity_webview);
      LAYOUT_BY_TAG.put("layout/custom_dialog_learned_change_0", com.nordanor.android.en.R.layout.custom_dialog_learned_change);
      LAYOUT_BY_TAG.put("layout/fragment_day_streak_0", com.nordanor.android.en.R.layout.fragment_day_streak);
      LAYOUT_BY_TAG.put("layout/fragment_dictionary_0", com.nordanor.android.en.R.layout.fragment_dictionary);
      LAYOUT_BY_TAG.put("layout/fragment_learn_fill_word_0", com.nordanor.android.en.R.layout.fragment_learn_fill_word);
      LAYOUT_BY_TAG.put("layout/fragment_learn_flashcard_0", com.nordanor.android.en.R.layout.fragment_learn_flashcard);
      LAYOUT_BY_TAG.put("layout/fragment_learn_write_word_0", com.nordanor.android.en.R.layout.fragment_learn_write_word);
      LAYOUT_BY_TAG.put("layout/fragment_learned_word_list_0", com.nordanor.android.en.R.layout.fragment_learned_word_list);
      LAYOUT_BY_TAG.put("layout/fragment_review_choose_meaning_0", com.nordanor.android.en.R.layout.fragment_review_choose_meaning);
      LAYOUT_BY_TAG.put("layout/fragment_review_choose_word_0", com.nordanor.android.en.R.layout.fragment_review_choose_word);
      LAYOUT_BY_TAG.put("layout/fragment_review_fill_word_0", com.nordanor.android.en.R.layout.fragment_review_fill_word);
      LAYOUT_BY_TAG.put("layout/fragment_review_write_word_0", com.nordanor.android.en.R.layout.fragment_review_write_word);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_award_0", com.nordanor.android.en.R.layout.fragment_vocabulary_award);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_cheer_0", com.nordanor.android.en.R.layout.fragment_vocabulary_cheer);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_cheer_review_0", com.nordanor.android.en.R.layout.fragment_vocabulary_cheer_review);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_learn_0", com.nordanor.android.en.R.layout.fragment_vocabulary_learn);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_let_start_0", com.nordanor.android.en.R.layout.fragment_vocabulary_let_start);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_relax_0", com.nordanor.android.en.R.layout.fragment_vocabulary_relax);
      LAYOUT_BY_TAG.put("layout/fragment_vocabulary_review_0", com.nordanor.android.en.R.layout.fragment_vocabulary_review);
      LAYOUT_BY_TAG.put("layout/item_choose_trial_course_0", com.nordanor.android.en.R.layout.item_choose_trial_course);
      LAYOUT_BY_TAG.put("layout/item_course_view_0", com.nordanor.android.en.R.layout.item_course_view);
      LAYOUT_BY_TAG.put("layout/item_ending_statistical_0", com.nordanor.android.en.R.layout.item_ending_statistical);
      LAYOUT_BY_TAG.put("layout/item_ending_word_list_0", com.nordanor.android.en.R.layout.item_ending_word_list);
      LAYOUT_BY_TAG.put("layout/item_image_footer_0", com.nordanor.android.en.R.layout.item_image_footer);
      LAYOUT_BY_TAG.put("layout/item_lesson_view_0", com.nordanor.android.en.R.layout.item_lesson_view);
      LAYOUT_BY_TAG.put("layout/popup_common_0", com.nordanor.android.en.R.layout.popup_common);
      LAYOUT_BY_TAG.put("layout/popup_confirm_0", com.nordanor.android.en.R.layout.popup_confirm);
      LAYOUT_BY_TAG.put("layout/popup_download_0", com.nordanor.android.en.R.layout.popup_download);
      LAYOUT_BY_TAG.put("layout/popup_download_dictionary_0", com.nordanor.android.en.R.layout.popup_download_dictionary);
      LAYOUT_BY_TAG.put("layout/popup_exit_game_0", com.nordanor.android.en.R.layout.popup_exit_game);
      LAYOUT_BY_TAG.put("layout/popup_exit_review_0", com.nordanor.android.en.R.layout.popup_exit_review);
      LAYOUT_BY_TAG.put("layout/popup_no_internet_0", com.nordanor.android.en.R.layout.popup_no_internet);
      LAYOUT_BY_TAG.put("layout/popup_perfect_time_0", com.nordanor.android.en.R.layout.popup_perfect_time);
      LAYOUT_BY_TAG.put("layout/popup_progress_0", com.nordanor.android.en.R.layout.popup_progress);
      LAYOUT_BY_TAG.put("layout/popup_text_0", com.nordanor.android.en.R.layout.popup_text);
      // Last of the sixty entries, in the same order as the constants. A tag with no entry makes
      // getLayoutId return 0.
      LAYOUT_BY_TAG.put("layout/popup_vocabulary_course_0", com.nordanor.android.en.R.layout.popup_vocabulary_course);
    }
  }

  /**
   * Kept in a nested class so the name table is built only when convertBrIdToString first reads
   * it.
   */
  private static class BindingVariableNames {
    /**
     * Indexed by binding variable id, and only ids 0 and 1 are present.
     */
    static final SparseArray<String> VARIABLE_NAMES;
    static {
      // Capacity 2 matches the two names put next.
      VARIABLE_NAMES = new SparseArray<String>(2);
      // Id 0 is "_all", the name the data binding library uses for a change that affects every
      // property.
      VARIABLE_NAMES.put(0, "_all");
      // Id 1 is "viewModel". Any other id passed to convertBrIdToString gets null, because the
      // array has no entry for it.
      VARIABLE_NAMES.put(1, "viewModel");
    }
  }
}
