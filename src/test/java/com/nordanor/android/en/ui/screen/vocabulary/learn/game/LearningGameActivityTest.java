/*
 * Robolectric tests that play a lesson in the learning game from start to end and send an error
 * report. Setup writes a three-word lesson file under the app's files folder, sets the app
 * language to Japanese, starts the game for lesson 11 and idles one second so the first question
 * is placed. The question helper idles the looper and returns the fragment in the game container;
 * answer fills that fragment in, presses check once to see the grade colour and again to move on.
 * The main test loops over the fragments the game shows until it starts the ending screen, then
 * checks the extras it passes.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.data.model.lesson.Lesson;
import com.nordanor.android.en.databinding.ActivityLearningGameBinding2;
import com.nordanor.android.en.feature.common.dialog.ExitConfirmDialog;
import com.nordanor.android.en.feature.vocabulary.learn.question.quiz.QuizFragment;
import com.nordanor.android.en.feature.vocabulary.learn.question.result.ResultFragment;
import com.nordanor.android.en.feature.vocabulary.learn.question.text.ContinueFragment;
import com.nordanor.android.en.feature.vocabulary.learn.start.retry.RetryFragment;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.LearnEndingActivity;
import com.nordanor.android.en.util.LanguageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearningGameActivityTest {

    private BackendServer backend;
    private LearningGameActivity activity;
    /**
     * The binding of the activity built in setup, shared by the helpers and both tests.
     */
    private ActivityLearningGameBinding2 binding;

    @Before
    public void openLesson() throws Exception {
        backend = TestHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // The folder path matches the courseFolder and lessonFolder fields of the lesson built
        // below.
        File lessonFolder = new File(app.getFilesDir(), "course-1/lesson-1");
        lessonFolder.mkdirs();
        // Words with ids 1, 3 and 4; UTF-8 keeps the Vietnamese and Japanese meanings intact.
        Files.write(new File(lessonFolder, "word.json").toPath(), ("[{\"id\":1,\"word\":\"apple\",\"meaningVi\":\"quả táo\",\"meaningJa\":\"りんご\",\"audio\":\"apple.mp3\"},"
                + "{\"id\":3,\"word\":\"book\",\"meaningVi\":\"quyển sách\",\"meaningJa\":\"本\",\"audio\":\"book.mp3\"},"
                + "{\"id\":4,\"word\":\"happy\",\"meaningVi\":\"vui vẻ\",\"meaningJa\":\"幸せ\",\"audio\":\"happy.mp3\"}]").getBytes("UTF-8"));
        // Japanese is the app language, so the screen shows meaningJa, as the main test checks.
        LanguageUtil.setLanguage(app, "ja");
        // The audio folder plus a word's audio field gives the file path that the error report
        // sends.
        new File(app.getFilesDir(), "audio").mkdirs();
        // Lesson 11 is the id later found in the ending extras and in the saved lesson status.
        Lesson lesson = new Gson().fromJson("{\"id\":11,\"courseId\":1,\"courseFolder\":\"course-1\",\"lessonFolder\":\"lesson-1\"}", Lesson.class);
        activity = Robolectric.buildActivity(LearningGameActivity.class, LearningGameActivity.newIntent(app, lesson)).setup().get();
        binding = activity.getBinding();
        // The start sound ends and the first question comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment question() {
        // Idling first lets queued transactions run, so the fragment returned is the current
        // question.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.flGameLearning);
    }

    private int feedbackColor() {
        // The feedback background is read as a plain colour to compare with the correct or
        // incorrect colour.
        return ((ColorDrawable) binding.layoutFeedback.getBackground()).getColor();
    }

    /**
     * Answers the question on screen, wrongly when asked, and checks the grade shown.
     */
    private void answer(Fragment question, boolean right) {
        // The text "wrong" is typed or searched for when a wrong answer is wanted.
        String word = right ? activity.getCurrentWord().getWord() : "wrong";
        if (question instanceof QuizFragment) {
            ViewGroup options = question.getView().findViewById(R.id.layoutOptions);
            for (int i = 0; i < options.getChildCount(); i++) {
                Button option = (Button) options.getChildAt(i);
                // Clicks the option equal to the word; for a wrong answer it clicks the last
                // option, but only when that option is not the correct word.
                if (option.getText().toString().equals(word) || !right && i == options.getChildCount() - 1
                        && !option.getText().toString().equals(activity.getCurrentWord().getWord())) {
                    option.performClick();
                }
            }
        } else {
            ((EditText) question.getView().findViewById(R.id.edtAnswer)).setText(word);
        }
        // The first press grades the answer and colours the feedback; the second press moves to
        // the next step.
        binding.btnCheck.performClick();
        assertEquals(activity.getColor(right ? R.color.game_correct_answer : R.color.game_incorrect_answer), feedbackColor());
        binding.btnCheck.performClick();
    }

    @Test
    public void threeWordLessonPlaysThroughToTheLearnEndingScreen() throws Exception {
        // Counts answered questions; only when the count is zero and the fragment is a quiz is the
        // answer wrong, so exactly one answer is wrong.
        int quizzes = 0;
        // At most 40 steps; the peek leaves the started intent in place for the waitForStarted
        // call after the loop.
        for (int step = 0; step < 40 && shadowOf(activity).peekNextStartedActivity() == null; step++) {
            Fragment question = question();
            if (question instanceof RetryFragment) {
                // A retry step is passed by starting its review.
                question.getView().findViewById(R.id.btnStartReview).performClick();
            } else if (question instanceof ContinueFragment) {
                // A text-only step has nothing to answer; the check button moves past it.
                binding.btnCheck.performClick();
            } else if (question instanceof QuizFragment || question instanceof ResultFragment) {
                // Nothing answered yet: only the inactive button shows, and the meaning is the app language's
                assertEquals(View.VISIBLE, binding.btnCheckInactive.getVisibility());
                assertEquals(View.INVISIBLE, binding.layoutCheck.getVisibility());
                assertEquals(activity.getCurrentWord().getMeaningJa(), ((TextView) question.getView().findViewById(R.id.tvMeaning)).getText().toString());
                // The first choice, on the first word, is answered wrongly
                answer(question, quizzes++ != 0 || !(question instanceof QuizFragment));
            }
        }
        Intent ending = TestHost.waitForStarted(activity, LearnEndingActivity.class);
        // Three words learned, one in the wrong-word list and two in the by-heart map.
        assertEquals(3, ending.getIntExtra("NumberLearn", 0));
        assertEquals(1, ((List<?>) ending.getSerializableExtra("WordListWrong")).size());
        assertEquals(2, ((HashMap<?, ?>) ending.getSerializableExtra("listLearnByHeart")).size());
        assertEquals(11, ending.getIntExtra("LessonID", 0));
        // The game stores a status of 1 for lesson 11 in the shared preferences file.
        assertEquals(1, activity.getSharedPreferences("moichien_pref", Context.MODE_PRIVATE).getInt("lesson_status_11", 0));
        assertEquals(900, binding.progressBar.getMax());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorReportReachesTheBackendAndExitDialogCloses() throws Exception {
        // One press of check comes before the report, which is for the first word, apple.
        binding.btnCheck.performClick();
        binding.btnReport.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView reasons = sheet.findViewById(R.id.recycler_list_error);
        // The list gets a size and a layout so that its view holders exist; without them the
        // lookup below finds none.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        // Position 1 is the reason sent as "The audio is missing".
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.btn_send_mochi).performClick();
        TestHost.waitFor(() -> !backend.errorReports.isEmpty());
        assertEquals("[\"The audio is missing\"]", backend.errorReports.get(0).get("reasons").toString());
        assertEquals(1, backend.errorReports.get(0).get("word_id").getAsInt());
        // The reported path is the files folder, then the audio folder, then apple's audio file
        // name.
        assertEquals(activity.getFilesDir().getPath() + "/audio/apple.mp3", backend.errorReports.get(0).get("word_file_path").getAsString());

        binding.btnClose.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The exit dialog is tagged with its simple class name.
        ExitConfirmDialog exit = (ExitConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag(ExitConfirmDialog.class.getSimpleName());
        exit.getView().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
