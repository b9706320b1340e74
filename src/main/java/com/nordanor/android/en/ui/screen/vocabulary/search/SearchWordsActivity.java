/*
 * Lists vocabulary search results vertically, sends the typed text to the view model when
 * runSearch is called, and guards leaving with a three-button dialog. onCreate attaches this view
 * to the view model, registers the text listener, builds the list and the dialog, then binds and
 * starts the background sound service. onResume binds again, onPause may pause playback, and
 * onDestroy unbinds. showResults, clearResults, onWordsPicked, confirmExit and finishWithMessage
 * are called from outside this class. The words field set by onWordsPicked decides whether leaving
 * opens the dialog or closes the screen.
 */
package com.nordanor.android.en.ui.screen.vocabulary.search;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.api.response.Vocabulary;
import com.nordanor.android.en.databinding.ActivitySearchWordsBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Search screen for vocabulary. Typing only updates query, and a search is sent only when
 * runSearch is called. Whether leaving asks to save depends on the list passed to onWordsPicked, not
 * on the search results.
 */
public class SearchWordsActivity extends BaseActivity<ActivitySearchWordsBinding, SearchWordsViewModel>
        implements
        SearchWordsView,
        TextWatcher,
        SearchWordsAdapter.Listener {

    /**
     * The adapter gets this activity as its listener. showResults and clearResults replace all of
     * its items at once.
     */
    private SearchWordsAdapter adapter = new SearchWordsAdapter(this);
    /**
     * Holds the words last handed to onWordsPicked, and is the same object the view model
     * received. finishWithMessage empties that object in place.
     */
    private ArrayList<Vocabulary.Word> words = new ArrayList<>();
    /**
     * Holds the latest text of the search field, written by onTextChanged. It starts empty, so
     * runSearch does nothing until something is typed.
     */
    private String query = "";
    private Dialog dialog;
    private BackgroundSoundService soundService;
    private ServiceConnection serviceConnection;
    /**
     * Becomes true as soon as bindService is called, not only after onServiceConnected.
     * unbindSoundService relies on it to decide whether to unbind.
     */
    private boolean bound = false;

    /**
     * Builds the dialog once. onBackPressed and confirmExit show it, so onCreate must call this
     * before either can run.
     */
    private void setupDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_learned_change);

        // requireNonNull throws at once if the dialog has no window. The transparent background
        // leaves only the custom layout visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.cl_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keep editing: the dialog closes, and the screen and the words stay as they were.
                dialog.cancel();
            }
        });

        dialog.findViewById(R.id.cl_un_save_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // exitScreen goes straight to the platform back handling. It skips the words check
                // in onBackPressed, which would show this dialog again, and finish then ends the
                // activity.
                exitScreen();
                finish();
            }
        });

        dialog.findViewById(R.id.cl_save_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the words last passed to onWordsPicked. The dialog closes but the screen stays
                // open.
                viewModel.saveChanges(words);
                dialog.cancel();
            }
        });
    }

    private void startSoundService() {
        // Drops any earlier binding first, so repeated calls from onCreate and onResume leave at
        // most one bound connection.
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
                // With soundService null, onPause skips pausing.
                bound = false;
                soundService = null;
            }
        };

        bindSoundService();
        // The service is also started, not only bound, so it keeps running after this screen
        // unbinds.
        startService(new Intent(this, BackgroundSoundService.class));
    }

    private void setupRecyclerView() {
        binding.rvWords.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvWords.setAdapter(adapter);
    }

    @Override
    public void clearResults() {
        // The empty layout's visibility is left as it is here.
        adapter.setItems(new ArrayList<>());
    }

    @Override
    public void onWordsPicked(ArrayList<Vocabulary.Word> words) {
        // The view model and this screen share the same list object, and the dialog's save button
        // sends that object.
        viewModel.setWords(words);
        this.words = words;
    }

    @Override
    public void finishWithMessage(String message) {
        // Appending an empty string turns a null message into the text "null" instead of throwing.
        Toast.makeText(SearchWordsActivity.this, message + "", Toast.LENGTH_LONG).show();

        Intent broadcast = new Intent();
        broadcast.setAction("BROADCAST_PERFECT_TIME");
        // Sends an implicit broadcast with this action to any receiver registered for it.
        sendBroadcast(broadcast);

        // The list is emptied before the platform back handling runs, which closes the screen
        // without the dialog.
        words.clear();
        super.onBackPressed();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(SearchWordsActivity.this, message + "", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showResults(ArrayList<Vocabulary.Word> words) {
        hideKeyboard();

        // An empty result list shows the empty layout. With three words the layout is hidden and
        // all three are listed.
        binding.layoutEmpty.setVisibility(words.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setItems(words);
    }

    @Override
    public void confirmExit() {
        // No words from onWordsPicked means the screen closes at once. Otherwise the keep, discard or
        // save dialog opens, the same rule as in onBackPressed.
        if (words.size() == 0) {
            exitScreen();
        } else {
            dialog.show();
        }
    }

    @Override
    public void exitScreen() {
        // Calls the platform back handling directly and skips the words check in onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.injectSearchWords(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_words;
    }

    @Override
    public void onBackPressed() {
        if (words.size() == 0) {
            super.onBackPressed();
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);
        binding.etSearch.addTextChangedListener(this);

        setupRecyclerView();
        // The dialog is built before startSoundService and before any back press can reach
        // onBackPressed.
        setupDialog();

        startSoundService();
    }

    @Override
    protected void onPause() {
        // Pause the background sound when another app's activity comes to the front
        if (bound) {
            if (soundService != null) {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first task's top activity is inspected. Playback pauses when its class
                // name lies outside the app package or is this screen itself (the user left the
                // app: the list holds only the app's own tasks), or inside it while the user is
                // not logged in.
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
        super.onResume();
        // This also runs right after onCreate's call, so every resume builds a new connection
        // object and binds again, once the last one is unbound.
        startSoundService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindSoundService();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only records the text. No search and no list change happens here.
        query = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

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

    @Override
    public void runSearch() {
        // Typing "cat" sends "cat" to the view model and hides the empty layout. With an empty
        // field nothing happens.
        if (query.length() > 0) {
            binding.layoutEmpty.setVisibility(View.GONE);
            viewModel.search(query);
        }
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            // Uses a new View when nothing has focus, so the next line never calls a method on
            // null.
            view = new View(this);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
