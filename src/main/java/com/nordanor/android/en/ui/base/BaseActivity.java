package com.nordanor.android.en.ui.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.nordanor.android.en.MochienApp;
import com.nordanor.android.en.R;
import com.nordanor.android.en.di.module.ActivityModule;
import com.nordanor.android.en.source.model.response.session.tos.TosEntry;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.dependency.injection.DaggerInjectionComponent;
import com.nordanor.android.en.util.AppInitializer;
import com.nordanor.android.en.util.FileUtil;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Abstract activity that every other Activity in this application must implement. It handles
 * creation of Dagger components and injection of dependencies and view models
 *
 * @param <T> The layout's Data Binding generated class
 * @param <V> The ViewModel associated with this Activity
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BasePresenter> extends AppCompatActivity {

    @Inject
    protected V viewModel;

    // The same presenter, under the name some screens read it by
    protected V mViewModel;

    protected T binding;

    // The same binding, under the name some screens read it by
    protected T viewDataBinding;

    private View loadingView;


    /**
     * Epoch milliseconds from the data manager, read in onPause and subtracted from the current
     * time.
     */
    long sessionStartTime;
    long pauseTime;
    long lastActiveTime;

    /**
     * Override for set binding variable
     *
     * @return variable id
     */
    public abstract int getBindingVariable();

    abstract public void injectComponent(ActionHandler actionHandler);

    /**
     * @return layout resource id
     */
    public abstract @LayoutRes
    int getLayoutId();

    /**
     * Builds {"tos":[{"total":…,"after_login":…},…]}. An empty list gives "tos": [], and on
     * JSONException the partly filled object is returned.
     */
    private Object buildTosPayload(ArrayList<TosEntry> tos) {
        JSONObject dataJson = new JSONObject();

        try{
            JSONArray array = new JSONArray();

            for (TosEntry entry: tos) {
                JSONObject item = new JSONObject();
                item.put("total", entry.getTotal());
                item.put("after_login", entry.getAfterLogin());

                array.put(item);
            }

            dataJson.put("tos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataJson;
    }

    /**
     * Same shape as buildTosPayload, plus the current user's token under "user_token".
     */
    private JSONObject buildUserTosPayload(ArrayList<TosEntry> tos) {

        JSONObject dataJson = new JSONObject();

        try{
            dataJson.put("user_token", viewModel.getDataManager().getCurrentUser().getToken());


            JSONArray array = new JSONArray();

            for (TosEntry entry: tos) {
                JSONObject item = new JSONObject();
                item.put("total", entry.getTotal());
                item.put("after_login", entry.getAfterLogin());

                array.put(item);
            }

            dataJson.put("tos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataJson;
    }


    /**
     * Build component for dependency injection
     */
    private ActionHandler buildComponent() {
        return DaggerInjectionComponent.builder()
                .appComponent(((MochienApp) getApplication()).appComponent)
                .activityModule(new ActivityModule(this))
                .build();
    }

    /**
     * Set bindings locally
     */
    private void setupBinding() {
        binding = viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());

        binding.setVariable(getBindingVariable(), viewModel);

        binding.executePendingBindings(); // binding executed immediately
    }

    /**
     * Apply night mode configuration to activity
     */
    private void applyNightMode() {
        if (viewModel.isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); // night mode on
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); // night mode off
        }
    }

    /**
     * Display loading indicator view
     */
    public void showLoading() {
        if (loadingView == null) {
            // setOnClickListener marks the view clickable even with a null listener, so the
            // overlay takes touches meant for the views beneath it.
            loadingView = View.inflate(this, R.layout.loading, null);
            loadingView.setOnClickListener(null);
        }

        FrameLayout parent = findViewById(android.R.id.content);
        // One view is inflated and reused. This check keeps it from being added twice, which
        // addView would reject because the view already has a parent.
        if (parent.indexOfChild(loadingView) == -1) {
            parent.addView(loadingView);
        }
    }

    /**
     * Error handler for error response
     *
     * @param e error
     */
    public void handleError(Throwable e) {
        // Both branches only log, and they differ only in the tag.
        if (e instanceof ANError) {
            AppInitializer.logError(e, "ANError");
        } else {
            AppInitializer.logError(e, "ApiError");
        }
    }

    /**
     * @return binding variable
     */
    public T getBinding() {
        return binding;
    }

    /**
     * @return binding variable, under the name some screens use
     */
    public T getViewDataBinding() {
        return binding;
    }

    /**
     * @param permission permission code
     * @return `true` if there is permission; otherwise `false`
     */
    public boolean hasPermission(String permission) {
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * @return `true` if user is logged in; otherwise `false`
     */
    public boolean isLoggedIn() {
        return viewModel.isLoggedIn();
    }

    /**
     * @return `true` if network is available; otherwise `false`
     */
    public boolean isNetworkAvailable() {
        return NetworkUtil.isConnected(getApplicationContext());
    }

    /**
     * Log event
     *
     * @param event name of event to log
     */
    public void logEvent(String event) {
        ((MochienApp)getApplication()).logEvent(event);
    }

    /**
     * Log event with custom parameters
     *
     * @param event name of event to log
     * @param params custom parameters
     */
    public void logEventWithBundle(String event, Bundle params) {
        ((MochienApp)getApplication()).logEventWithParams(event, params);
    }

    /**
     * Override to use custom context
     *
     * @param base app context
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context becomes this activity's base, so all later resource lookups go
        // through it. This runs before onCreate.
        super.attachBaseContext(LanguageUtil.applyLanguage(base));
    }

    /**
     * Replace existing fragment by new one
     * @param container id of view container to inflate fragment
     * @param fragment new fragment to inflate
     */
    protected void replaceFragmentFade(int container, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(
                android.R.anim.fade_in,  // Enter Transition
                0); // Exit Transition

        transaction.replace(container, fragment);

        transaction.commit();
    }

    /**
     * Replace existing fragment by new one
     * @param container id of view container to inflate fragment
     * @param fragment new fragment to inflate
     */
    protected void replaceFragmentSlideNow(int container, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_left,  // Enter Transition
                0);  // Exit Transition

        transaction.replace(container, fragment);

        transaction.commitNow();
    }

    protected void replaceFragmentSlide(int container, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_left,  // Enter Transition
                0);  // Exit Transition

        transaction.replace(container, fragment);

        transaction.commit();
    }

    /**
     * Request permissions for the activity.
     * @param permissions Permissions that need to be requested.
     * @param requestCode Code we can use for this request in the onRequestPermissionsResult callback.
     */
    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        this.requestPermissions(permissions, requestCode);
    }

    /**
     * Apply activity title or app name for title bar
     */
    protected void applyActivityTitle() {
        // Get title
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // labelRes is 0 when the activity declares no label of its own. The title is then left
            // as the system set it.
            int titleId = info.labelRes;
            if (titleId != 0) {
                setTitle(titleId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open link
     * @param link URL
     */
    public void openLink(String link) {
        FileUtil.openUrl(this, link);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setupBinding and applyNightMode read viewModel, so injection has to come before them.
        injectComponent(buildComponent());
        mViewModel = viewModel;
        super.onCreate(savedInstanceState);
        setupBinding();
        applyActivityTitle();
        applyNightMode();
    }


    @Override
    protected void onPause() {
        ActivityManager manager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));

        // Only the first entry, the top task, is inspected.
        List<ActivityManager.RunningTaskInfo> runningTask = manager.getRunningTasks(10);
        if (!runningTask.isEmpty()) {

            ComponentName componentName = runningTask.get(0).topActivity;
            if (componentName != null) {

                String activityName = componentName.getClassName();

                // the top activity belongs to another app, or is still this one (the list holds
                // only this app's tasks), so this app goes to background
                boolean goingToBackground = !activityName.contains("com.nordanor.android.en") || componentName.equals(getComponentName());
                // The block runs only when leaving for another app, not when switching between
                // this app's own activities.
                if (goingToBackground) {

                    ArrayList<TosEntry> tos = new ArrayList<TosEntry>();

                    // parse value
                    Gson gson = new Gson();

                    JSONArray jsonArray;
                    try {
                        // Holds entries saved by the logged-out branch below. If it is malformed,
                        // the exception is caught, entries parsed so far are kept, and the new
                        // entry is still added.
                        JSONObject jsonObject = new JSONObject(viewModel.getDataManager().getTosJson());

                        jsonArray = jsonObject.getJSONArray("tos");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            TosEntry entry = gson.fromJson(String.valueOf(object), TosEntry.class);

                            tos.add(entry);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    sessionStartTime = viewModel.getDataManager().getSessionStartTime();
                    lastActiveTime = viewModel.getDataManager().getLastActiveTime();


                    // Integer division truncates to whole seconds, e.g. 125999 ms gives 125.
                    long sessionTotal = (Calendar.getInstance().getTimeInMillis() - sessionStartTime)/1000; //seconds
                    long afterLoginSession = (Calendar.getInstance().getTimeInMillis() - lastActiveTime)/1000; //seconds

                    // submit tos
                    if (viewModel.isLoggedIn()) {

                        // When logged in, stored entries and this one are submitted together with
                        // the user token.
                        tos.add(new TosEntry(sessionTotal, afterLoginSession));

                        viewModel.submitTos(buildUserTosPayload(tos));
                    } else {

                        // When logged out, the list with this entry is written back, so entries
                        // accumulate across pauses.
                        tos.add(new TosEntry(sessionTotal, afterLoginSession));

                        viewModel.getDataManager().saveTosJson(buildTosPayload(tos).toString());
                    }


                }
            }
        }


        // super.onPause runs last, after the session times are recorded.
        super.onPause();
    }



    /**
     * hide loading indicator view
     */
    public void removeLoading() {
        // Removing a view that is not currently attached has no effect.
        if (loadingView != null) {
            ((FrameLayout)findViewById(android.R.id.content)).removeView(loadingView);
        }
    }

    /**
     * hide keyboard if it's showing
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                // Needs a focused view for its window token. Without one nothing is hidden.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        }
    }
}
