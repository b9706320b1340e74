/*
 * Shows the user's learned words in a five-page pager with one tab header per level, keeps each
 * level's word list, and asks before leaving when any level holds words. Selecting a page makes
 * the view model load that level, and setTabWords stores a level's list. showLevel1 to showLevel5
 * move the pager and highlight one header after resetTabs greys out all of them. confirmExit
 * merges the five lists into selectedWords, which decides whether back opens the keep, discard or
 * save dialog or opens the dashboard. The background sound service is bound and started in
 * onCreate and onResume, checked in onPause and unbound in onDestroy.
 */
package com.nordanor.android.en.ui.screen.vocabulary.words;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.databinding.ActivityLearnedWordsBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.vocabulary.search.SearchWordsActivity;
import com.nordanor.android.en.ui.screen.vocabulary.words.tabs.LearnedWordsPagerAdapter;
import com.nordanor.android.en.ui.screen.vocabulary.words.tabs.LearnedWordsTab;

import java.util.ArrayList;
import java.util.List;

public class LearnedWordsActivity extends BaseActivity<ActivityLearnedWordsBinding, LearnedWordsViewModel>
        implements
        LearnedWordsView,
        ViewPager.OnPageChangeListener,
        LearnedWordsTab.Listener {

    /**
     * These lists belong to pages 0 to 4. setTabWords replaces them, finishWithMessage empties
     * them in place, and confirmExit merges them.
     */
    private ArrayList<Vocabulary.Word> wordsLevel0 = new ArrayList<>();
    private ArrayList<Vocabulary.Word> wordsLevel1 = new ArrayList<>();
    private ArrayList<Vocabulary.Word> wordsLevel2 = new ArrayList<>();
    private ArrayList<Vocabulary.Word> wordsLevel3 = new ArrayList<>();
    private ArrayList<Vocabulary.Word> wordsLevel4 = new ArrayList<>();
    /**
     * Only confirmExit fills this list, and onBackPressed reads it. Until confirmExit runs it
     * stays empty, so back opens the dashboard without the dialog.
     */
    private ArrayList<Vocabulary.Word> selectedWords = new ArrayList<>();
    private LearnedWordsPagerAdapter pagerAdapter;
    private Dialog dialog;
    private BackgroundSoundService soundService;
    private ServiceConnection serviceConnection;
    /**
     * Becomes true as soon as bindService is called, and unbindSoundService relies on it to decide
     * whether to unbind.
     */
    private boolean bound = false;

    public static Intent newIntent(Context context) {
        // Explicit intent with no extras, and onCreate reads none.
        return new Intent(context, LearnedWordsActivity.class);
    }

    private void startSoundService() {
        // Drops any earlier binding first, so the calls from onCreate and onResume leave at most
        // one bound connection.
        unbindSoundService();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                bound = true;
                BackgroundSoundService.SoundBinder binder = (BackgroundSoundService.SoundBinder) service;
                // This is the service object onPause uses to pause playback.
                soundService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                bound = false;
                soundService = null;
            }
        };

        bindSoundService();
        // The service is also started, not only bound, so it keeps running after this screen
        // unbinds.
        startService(new Intent(this, BackgroundSoundService.class));
    }

    private void setupViewPager() {
        // These five data manager calls run in this order, each with the argument 1, every time
        // the screen is created and before the pager gets its adapter.
        viewModel.getDataManager().refresh(1);
        viewModel.getDataManager().reset(1);
        viewModel.getDataManager().sync(1);
        viewModel.getDataManager().update(1);
        viewModel.getDataManager().clear(1);

        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the tab fragments receive setUserVisibleHint calls
        // as the page changes.
        pagerAdapter = new LearnedWordsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 5 keeps all neighbours of any page alive, so every one of the five tab
        // fragments stays created while swiping.
        binding.viewPager.setOffscreenPageLimit(5);
    }

    private boolean isNightMode() {
        // Compares only the app-wide default mode. MODE_NIGHT_FOLLOW_SYSTEM gives false here even
        // when the system is dark.
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    @Override
    public void showLevel3() {
        resetTabs();
        binding.levelIndicator3.setVisibility(View.VISIBLE);
        binding.levelUnderline3.setVisibility(View.VISIBLE);
        // The page index is one less than the level number, so level 3 is page 2.
        binding.viewPager.setCurrentItem(2);
        binding.tvLevel3.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void finishWithMessage(String message) {
        // Unlike the search screen, this does not close the activity. It empties every list, so a
        // later back press skips the dialog, and opens the dashboard on top.
        showMessage(message);
        Intent broadcast = new Intent();
        broadcast.setAction("BROADCAST_PERFECT_TIME");
        sendBroadcast(broadcast);

        selectedWords.clear();
        wordsLevel0.clear();
        wordsLevel1.clear();
        wordsLevel2.clear();
        wordsLevel3.clear();
        wordsLevel4.clear();
        // Needs pagerAdapter, which setupViewPager creates in onCreate.
        pagerAdapter.clearLoadedWords();

        startActivity(DashboardActivity.newIntent(this));
    }

    @Override
    public void showCount(int count) {
        binding.tvWordCount.setText(String.valueOf(count));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(LearnedWordsActivity.this, message + "", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLevel4() {
        resetTabs();
        binding.levelIndicator4.setVisibility(View.VISIBLE);
        binding.levelUnderline4.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(3);
        binding.tvLevel4.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void handleError(Throwable error) {
        super.handleError(error);
    }

    @Override
    public void showLevel5() {
        resetTabs();
        binding.levelIndicator5.setVisibility(View.VISIBLE);
        binding.levelUnderline5.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(4);
        binding.tvLevel5.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void confirmExit() {
        // A new list is built on every call, so words from an earlier call are not counted twice.
        // Levels holding 2, 0, 3, 0 and 1 words give 6, and the dialog opens.
        selectedWords = new ArrayList<>();
        selectedWords.addAll(wordsLevel0);
        selectedWords.addAll(wordsLevel1);
        selectedWords.addAll(wordsLevel2);
        selectedWords.addAll(wordsLevel3);
        selectedWords.addAll(wordsLevel4);

        if (selectedWords.size() == 0) {
            exitScreen();
        } else {
            dialog.show();
        }
    }

    @Override
    public void exitScreen() {
        // Runs this class's onBackPressed, not the platform's, so selectedWords decides: an empty
        // list opens the dashboard, otherwise the dialog shows.
        onBackPressed();
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.injectLearnedWords(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learned_words;
    }

    @Override
    public void showLevel1() {
        resetTabs();
        binding.levelIndicator1.setVisibility(View.VISIBLE);
        binding.levelUnderline1.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(0);
        binding.tvLevel1.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setupDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_learned_change);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.cl_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.findViewById(R.id.cl_un_save_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discarded: the dialog closes and the back press goes on to the dashboard
                dialog.cancel();
                // Emptying the list first lets exitScreen reach the dashboard instead of reopening
                // this dialog.
                selectedWords.clear();
                exitScreen();
                finish();
            }
        });

        dialog.findViewById(R.id.cl_save_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the list merged by the last confirmExit. The dialog closes, the screen
                // stays, and the level lists are left as they are.
                viewModel.saveChanges(selectedWords);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Never calls the platform back handling, so back does not finish this activity. The
        // dashboard is started on top of it.
        if (selectedWords.size() == 0) {
            startActivity(DashboardActivity.newIntent(this));
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);
        setupViewPager();
        setupDialog();

        // Added after the adapter is set, so only later page selections reach onPageSelected.
        binding.viewPager.addOnPageChangeListener(this);
        startSoundService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindSoundService();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int level) {
        // Positions 0 to 4 map to loadLevel0 to loadLevel4, and any other position is ignored.
        switch (level) {
            case 0:
                viewModel.loadLevel0();
                break;
            case 1:
                viewModel.loadLevel1();
                break;
            case 2:
                viewModel.loadLevel2();
                break;
            case 3:
                viewModel.loadLevel3();
                break;
            case 4:
                viewModel.loadLevel4();
                break;
        }
    }

    @Override
    public void setTabWords(ArrayList<Vocabulary.Word> words, int level) {
        // Stores the given list object itself in place of the old one. setTabWords(list, 2)
        // replaces wordsLevel2, which confirmExit merges third, and levels outside 0 to 4 are
        // ignored.
        switch (level) {
            case 0:
                wordsLevel0 = words;
                break;
            case 1:
                wordsLevel1 = words;
                break;
            case 2:
                wordsLevel2 = words;
                break;
            case 3:
                wordsLevel3 = words;
                break;
            case 4:
                wordsLevel4 = words;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Pause the background sound when another app's activity comes to the front
        if (bound) {
            if (soundService != null) {
                // Same check as the search screen: only the top activity of the first task is
                // examined.
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first task's top activity is inspected. Playback pauses when its class
                // name is outside the app package or is this screen itself (the user left the app:
                // the list holds only the app's own tasks), or inside it while the user is not
                // logged in.
                List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(10);
                if (!runningTasks.isEmpty()) {
                    ComponentName componentInfo = runningTasks.get(0).topActivity;
                    if (componentInfo != null) {
                        if (!componentInfo.getClassName().contains("com.nordanor.android.en") || componentInfo.equals(getComponentName())) {
                            soundService.pausePlayback();
                        } else if (!isLoggedIn()) {
                            soundService.pausePlayback();
                        }
                    }
                }
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so binding happens again at every resume.
        super.onResume();
        // This also runs right after onCreate's call, so every resume builds a new connection
        // object and binds again, once the last one is unbound.
        startSoundService();
    }

    public void bindSoundService() {
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        bindService(new Intent(this, BackgroundSoundService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        // Set before the connection reports, so unbindSoundService can undo a bind that is still
        // pending.
        bound = true;
    }

    public void unbindSoundService() {
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }

    public void resetTabs() {
        // Hides all five markers and underlines so a showLevel method can then highlight exactly
        // one.
        binding.levelIndicator1.setVisibility(View.INVISIBLE);
        binding.levelIndicator2.setVisibility(View.INVISIBLE);
        binding.levelIndicator3.setVisibility(View.INVISIBLE);
        binding.levelIndicator4.setVisibility(View.INVISIBLE);
        binding.levelIndicator5.setVisibility(View.INVISIBLE);

        binding.levelUnderline1.setVisibility(View.INVISIBLE);
        binding.levelUnderline2.setVisibility(View.INVISIBLE);
        binding.levelUnderline3.setVisibility(View.INVISIBLE);
        binding.levelUnderline4.setVisibility(View.INVISIBLE);
        binding.levelUnderline5.setVisibility(View.INVISIBLE);

        // In night mode the idle headers use colorE0, otherwise color_unselected_level. The chosen
        // header is then set to colorText.
        if (isNightMode()) {
            binding.tvLevel1.setTextColor(getResources().getColor(R.color.colorE0));
            binding.tvLevel2.setTextColor(getResources().getColor(R.color.colorE0));
            binding.tvLevel3.setTextColor(getResources().getColor(R.color.colorE0));
            binding.tvLevel4.setTextColor(getResources().getColor(R.color.colorE0));
            binding.tvLevel5.setTextColor(getResources().getColor(R.color.colorE0));
        } else {
            binding.tvLevel1.setTextColor(getResources().getColor(R.color.color_unselected_level));
            binding.tvLevel2.setTextColor(getResources().getColor(R.color.color_unselected_level));
            binding.tvLevel3.setTextColor(getResources().getColor(R.color.color_unselected_level));
            binding.tvLevel4.setTextColor(getResources().getColor(R.color.color_unselected_level));
            binding.tvLevel5.setTextColor(getResources().getColor(R.color.color_unselected_level));
        }
    }

    @Override
    public void openSearch() {
        // Opens the search screen on top. None of this screen's lists are passed to it.
        startActivity(new Intent(this, SearchWordsActivity.class));
    }

    @Override
    public void showLevel2() {
        resetTabs();
        binding.levelIndicator2.setVisibility(View.VISIBLE);
        binding.levelUnderline2.setVisibility(View.VISIBLE);
        // Level 2 is page 1.
        binding.viewPager.setCurrentItem(1);
        binding.tvLevel2.setTextColor(getResources().getColor(R.color.colorText));
    }
}
