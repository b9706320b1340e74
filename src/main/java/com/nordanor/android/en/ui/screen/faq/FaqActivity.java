/*
 * Shows the FAQ list with a search box and keeps this screen bound to the background music
 * service. onCreate attaches the view to viewModel, binds and starts the service, fills the list
 * and wires the search. onResume rebinds through startSoundService, onPause decides from the front
 * task whether to pause playback, and onStop and onDestroy stop the SoundManager singleton. The
 * items field holds the language-filtered list that the adapter starts with and that the search
 * restores when the field is emptied.
 */
package com.nordanor.android.en.ui.screen.faq;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.data.model.faq.FaqItem;
import com.nordanor.android.en.databinding.ActivityFaqBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaqActivity extends BaseActivity<ActivityFaqBinding, FaqPresenter> implements FaqView {

    /**
     * Becomes true as soon as bindService is called, before onServiceConnected arrives, so
     * unbindSoundService also releases a pending binding.
     */
    private boolean soundBound = false;
    private FaqAdapter adapter;
    private List<FaqItem> items;
    /**
     * Stays null until the connection callback arrives and again after a disconnect, and onPause
     * pauses nothing while it is null.
     */
    private BackgroundSoundService soundService;
    private ServiceConnection soundConnection;

    // ==================== OPTIMIZE BACKGROUND MUSIC =====================
    // ==================== START ======================================
    private void startSoundService() {
        // This runs from both onCreate and onResume, and each call replaces soundConnection with a
        // new object, so the binding made with the one stored here is released first.
        unbindSoundService();
        soundConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                soundBound = true;
                // The binder the service returns is cast to its own binder type to reach the
                // service instance.
                BackgroundSoundService.SoundBinder binder = (BackgroundSoundService.SoundBinder) service;
                soundService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                soundBound = false;
                soundService = null;
            }
        };

        bindSoundService();
        // Starting the service as well as binding it keeps it running after this screen unbinds,
        // since a started service runs until it is stopped.
        startService(new Intent(this, BackgroundSoundService.class));
    }

    public void bindSoundService() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        bindService(intent, soundConnection, Context.BIND_AUTO_CREATE);
        soundBound = true;
    }

    public void unbindSoundService() {
        if (soundBound) {
            unbindService(soundConnection);
            soundBound = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSoundService();
    }

    @Override
    protected void onPause() {
        if (soundBound && soundService != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Asks for up to 10 tasks, most recent first, and only the top activity of the first
            // task is checked.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;

                // A task may report no top activity, and then nothing is paused.
                if (topActivity != null) {
                    // Music is paused when the front activity's class name is outside the app
                    // package, or is this screen itself (the list holds only this app's tasks).
                    // Inside the app, it is paused only when the user is not logged in.
                    if (!topActivity.getClassName().contains("com.nordanor.android.en") || topActivity.equals(getComponentName())) {
                        soundService.pausePlayback(); // Ẩn app
                    } else if (!isLoggedIn()) {
                        soundService.pausePlayback();
                    }
                }
            }
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, and the service keeps running because it was also
        // started.
        unbindSoundService();

        SoundManager.getInstance().stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops SoundManager each time the screen leaves view, whether or not anything is playing.
        SoundManager.getInstance().stop();
    }
    // ==================== END ======================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets its view before any other setup runs.
        viewModel.attachView(this);

        startSoundService();

        setupFaqList();
        setupSearch();
    }

    private void setupFaqList() {
        items = new ArrayList<>();
        adapter = new FaqAdapter(this, items);
        binding.rvFaq.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        binding.rvFaq.setItemAnimator(new DefaultItemAnimator());
        binding.rvFaq.setAdapter(adapter);

        List<FaqItem> _faqItems = new ArrayList<>();

        // Ids run from 1 to 10 without 4, and the language filter drops entries by id, not by
        // position.
        _faqItems.add(new FaqItem(1, getResources().getString(R.string.faq_ques_1), getResources().getString(R.string.faq_ans_1)));
        _faqItems.add(new FaqItem(2, getResources().getString(R.string.faq_ques_2), getResources().getString(R.string.faq_ans_2)));
        _faqItems.add(new FaqItem(3, getResources().getString(R.string.faq_ques_3), getResources().getString(R.string.faq_ans_3)));
        _faqItems.add(new FaqItem(5, getResources().getString(R.string.faq_ques_5), getResources().getString(R.string.faq_ans_5)));
        _faqItems.add(new FaqItem(6, getResources().getString(R.string.faq_ques_6), getResources().getString(R.string.faq_ans_6)));
        _faqItems.add(new FaqItem(7, getResources().getString(R.string.faq_ques_7), getResources().getString(R.string.faq_ans_7)));
        _faqItems.add(new FaqItem(8, getResources().getString(R.string.faq_ques_8), getResources().getString(R.string.faq_ans_8)));
        _faqItems.add(new FaqItem(9, getResources().getString(R.string.faq_ques_9), getResources().getString(R.string.faq_ans_9)));
        _faqItems.add(new FaqItem(10, getResources().getString(R.string.faq_ques_10), getResources().getString(R.string.faq_ans_10)));
        items.addAll(_faqItems);

        //REMOVE ITEMS IF THE LANGUAGE IS NOT VIETNAMESE
        if (!LanguageUtil.getLanguage(this).equals("vi")) {
            // For any language code other than vi, ids 5, 6 and 8 are removed, leaving 6 of the 9
            // entries. Iterator.remove avoids the ConcurrentModificationException that removing
            // inside a for-each would throw.
            Iterator<FaqItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                FaqItem faqItem = iterator.next();
                if (faqItem.getId() == 5 || faqItem.getId() == 6 || faqItem.getId() == 8) {
                    iterator.remove();
                }
            }
        }
        // The adapter was built with this same list object, and setItems runs after filtering so
        // the adapter gets the final contents.
        adapter.setItems(items);
    }

    private void setupSearch() {
        //search
        binding.edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field again instead of using editable, and both hold the same text
                // here.
                String text = binding.edtSearch.getText().toString();

                // Only non-empty text reaches the filter. Clearing the field shows every item.
                if (!text.isEmpty()) {
                    // Android's Filter runs the match on a worker thread and publishes the results
                    // on the main thread, so the list updates shortly after typing.
                    adapter.getFilter().filter(text);
                } else {
                    adapter.setItems(items);
                }
            }
        });
    }

    @Override
    public void goBack() {
        super.onBackPressed();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FaqActivity.class);
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }
}
