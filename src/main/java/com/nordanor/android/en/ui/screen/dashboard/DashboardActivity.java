/*
 * Home screen that other screens and push messages open through its static intent builders. Each
 * builder puts a boolean or string extra on a plain intent to this activity. The builders chain,
 * so newIntentWithLessonAndPopup sets both the lesson and popup flags. On creation, a non-empty
 * landing page extra opens a web view over the dashboard, passing along the push message's id.
 */
package com.nordanor.android.en.ui.screen.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.ActivityDashboardBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;

/**
 * The app's home screen.
 */
public class DashboardActivity extends BaseActivity<ActivityDashboardBinding, DashboardPresenter> {

    public static final String EXTRA_WITH_LESSON = "WITH_LESSON";
    public static final String EXTRA_SHOW_POPUP = "SHOW_POPUP";
    public static final String EXTRA_PURCHASE_SUCCESS = "PURCHASE_SUCCESS";
    // The same keys as a push message's data
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_LANDING_PAGE = "landing_page";

    public static Intent newIntent(Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    /**
     * Returns exactly what newIntentWithLesson returns.
     */
    public static Intent newIntent(Context context, boolean withLesson) {
        return newIntentWithLesson(context, withLesson);
    }

    public static Intent newIntentWithArguments(Context context, String id, String landingPage) {
        return newIntent(context).putExtra(EXTRA_ID, id).putExtra(EXTRA_LANDING_PAGE, landingPage);
    }

    public static Intent newIntentWithLesson(Context context, boolean withLesson) {
        return newIntent(context).putExtra(EXTRA_WITH_LESSON, withLesson);
    }

    public static Intent newIntentWithLessonAndPopup(Context context, boolean withLesson, boolean showPopup) {
        return newIntentWithLesson(context, withLesson).putExtra(EXTRA_SHOW_POPUP, showPopup);
    }

    public static Intent newIntentWithPurchaseSuccess(Context context) {
        return newIntent(context).putExtra(EXTRA_PURCHASE_SUCCESS, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base setup runs first, so the web view is started only after the dashboard is
        // created, and the dashboard lies beneath it in the task.
        super.onCreate(savedInstanceState);
        // A tapped push message's page opens over the dashboard
        String landingPage = getIntent().getStringExtra(EXTRA_LANDING_PAGE);
        // A null or empty landing page opens nothing. The id may be null and is passed on as it
        // is.
        if (landingPage != null && !landingPage.isEmpty()) {
            startActivity(WebViewActivity.createIntent(this, getIntent().getStringExtra(EXTRA_ID), landingPage));
        }
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dashboard;
    }
}
