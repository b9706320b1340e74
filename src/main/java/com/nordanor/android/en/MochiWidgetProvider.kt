/*
 * Renders a home-screen streak widget from values stored in the HomeWidgetPreferences
 * SharedPreferences file. Lifecycle callbacks and broadcasts (boot, clock, date, time zone,
 * package replace and a custom STATE_TRANSITION action) call WidgetStateManager's schedule or
 * cancel methods and then redraw through updateAll, which runs updateAppWidget for every placed
 * widget. updateAppWidget reads the stored values once, and resolveState turns them into a state
 * string. That string drives the picture, headline, colours, top-right icon and which of the two
 * card layouts shows. Padding and text sizes follow the host-reported widget bounds, and the tap
 * targets open SplashActivity through one shared PendingIntent.
 */
package com.nordanor.android.en

import android.app.ActivityOptions
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import com.nordanor.android.en.ui.screen.splash.SplashActivity
import scheduler.WidgetStateManager
import updater.WidgetUpdater
import units.roundDp

class MochiWidgetProvider : AppWidgetProvider() {

    /**
     * Re-requests both schedules on every update pass, not only in onEnabled, and then redraws
     * each requested id on its own.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Ensure state transitions are scheduled
        WidgetStateManager.scheduleStateTransitions(context)
        WidgetStateManager.scheduleMidnightRefresh(context)
        
        appWidgetIds.forEach { id ->
            updateAppWidget(context, appWidgetManager, id)
        }
    }

    /**
     * A resize needs a full redraw because the padding and text sizes from applySquareInset and
     * applyContentSizing depend on the new minimum width and height.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: android.os.Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        updateAppWidget(context, appWidgetManager, appWidgetId)
    }
    
    override fun onEnabled(context: Context) {
        // First widget added - schedule alarms
        WidgetStateManager.scheduleStateTransitions(context)
        WidgetStateManager.scheduleMidnightRefresh(context)
        Log.d("MochiWidget", "Widget enabled - scheduled state transitions")
    }
    
    /**
     * Pairs with onEnabled: each schedule call made there has a matching cancel call here.
     */
    override fun onDisabled(context: Context) {
        // Last widget removed - cancel alarms
        WidgetStateManager.cancelStateTransitions(context)
        WidgetStateManager.cancelMidnightRefresh(context)
        Log.d("MochiWidget", "Widget disabled - cancelled state transitions")
    }
    
    override fun onReceive(context: Context, intent: Intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled,
        // onDisabled and the options callback, so it runs first; the when block only adds the
        // actions the base class does not handle.
        super.onReceive(context, intent)
        
        // Both branches do the same work in the same order: re-request the alarms, redraw all
        // widgets from stored values, then call WidgetUpdater.refreshWidgets with false. Any other
        // action is left to the base class alone.
        when (intent.action) {
            "com.nordanor.android.en.STATE_TRANSITION" -> {
                // Time-based state transition - update widget
                WidgetStateManager.scheduleStateTransitions(context)
                WidgetStateManager.scheduleMidnightRefresh(context)
                updateAll(context)
                WidgetUpdater.refreshWidgets(context, false)
            }
            "android.intent.action.BOOT_COMPLETED",
            "android.intent.action.DATE_CHANGED",
            "android.intent.action.TIME_SET",
            "android.intent.action.TIMEZONE_CHANGED",
            "android.intent.action.MY_PACKAGE_REPLACED" -> {
                // Reschedule all alarms
                WidgetStateManager.scheduleStateTransitions(context)
                WidgetStateManager.scheduleMidnightRefresh(context)
                updateAll(context)
                WidgetUpdater.refreshWidgets(context, false)
            }
        }
    }

    companion object {
        private const val WIDGET_LAUNCH_URI = "mochivocab://widget/dashboard?action=learn&homeWidget=1"
        /**
         * PREFS_NAME is the only non-private name here; each KEY_ constant must match the name
         * under which its value is stored in that file, or the reader below falls back to its
         * default.
         */
        const val PREFS_NAME = "HomeWidgetPreferences"
        private const val KEY_STREAK_COUNT = "streak_count"
        private const val KEY_STATE = "widget_state"
        private const val KEY_WIDGET_HEADLINE = "widget_headline"
        private const val KEY_DAYS_INACTIVE = "days_inactive"
        private const val KEY_STUDIED_TODAY = "studied_today"
        private const val KEY_LAST_STUDY_EPOCH_MS = "last_study_epoch_ms"
        private const val KEY_LAST_ACTIVITY_EPOCH_MS = "last_activity_epoch_ms"
        private const val KEY_REVIEW_WORD_COUNT = "review_word_count"
        private const val KEY_REVIEW_DUE_EPOCH_MS = "review_due_epoch_ms"
        private const val KEY_LAST_APP_OPEN_EPOCH_MS = "last_app_open_epoch_ms"
        private const val KEY_STREAK_BROKEN_AT_EPOCH_MS = "streak_broken_at_epoch_ms"
        private const val KEY_MISSED_DAYS = "missed_days"
        private const val KEY_FREEZE_ACTIVE = "freeze_active"
        private const val KEY_FREEZE_EXPIRED_AT_EPOCH_MS = "freeze_expired_at_epoch_ms"
        private const val KEY_FREEZE_REMAINING_COUNT = "freeze_remaining_count"
        private const val KEY_SHOULD_SHOW_REVIEW_NOW_CTA = "should_show_review_now_cta"
        private const val KEY_SNAPSHOT_CAPTURED_AT_EPOCH_MS = "widget_snapshot_captured_at_ms"
        private const val KEY_STREAK_STATUS = "streak_status"
        private const val KEY_WIDGET_LOCALE_CODE = "widget_locale_code"
        private const val KEY_WIDGET_ASSET_NAME = "widget_asset_name"

        private const val HOME_WIDGET_LAUNCH_ACTION = "es.antonborri.home_widget.action.LAUNCH"

        /**
         * 86,400,000 ms. Day differences are taken between two local midnights, divided by this
         * and rounded, so a 23- or 25-hour day across a daylight-saving change still counts as one
         * day.
         */
        private const val DAY_MS = 24L * 60L * 60L * 1000L

        /**
         * Minimum size in dp as filled by resolveWidgetDimensions, which uses 360 for any missing
         * or non-positive value.
         */
        data class WidgetDimensions(
            val widthDp: Int,
            val heightDp: Int
        )

        /**
         * primary colours the headline and the placeholder texts, streak colours the streak count;
         * both come from textColorsForState.
         */
        data class TextColors(
            val primary: Int,
            val streak: Int
        )

        /**
         * Builds the PendingIntent used for both tap targets. Request code 0 with an identical
         * intent gives every widget instance the same PendingIntent, and FLAG_UPDATE_CURRENT
         * replaces its contents on each redraw instead of creating another one.
         */
        private fun widgetLaunchPendingIntent(context: Context): PendingIntent {
            val launchIntent = Intent(context, SplashActivity::class.java).apply {
                action = HOME_WIDGET_LAUNCH_ACTION
                // The data URI carries the path and query parameters that SplashActivity finds in
                // its launch intent.
                data = Uri.parse(WIDGET_LAUNCH_URI)
                // CLEAR_TOP with SINGLE_TOP hands the intent to a running SplashActivity instead of
                // stacking a new one. NEW_TASK is needed because the launch comes from outside an
                // activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            }

            /**
             * On API 34 and up an ActivityOptions bundle is attached so the creator allows the
             * PendingIntent to start an activity from the background. API 35 uses the ALLOW_ALWAYS
             * mode, and API 34 uses the deprecated setter with the ALLOWED mode. Older versions
             * take the overload without options.
             */
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val options = ActivityOptions.makeBasic()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    options.setPendingIntentCreatorBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS
                    )
                } else {
                    @Suppress("DEPRECATION")
                    options.setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                    )
                }

                PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    options.toBundle()
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }

        /**
         * Maps a state to a drawable name. Freeze and placeholder variants share their base
         * state's picture, and any unknown state falls back to the morning picture.
         * resolveRenderPayload passes this name to assetResId when no stored name is used.
         */
        private fun assetNameForState(state: String): String {
            return when (state) {
                "freezeMorning",
                "freezeAfternoon",
                "freezeEvening",
                "freezeDanger",
                "freeze" -> "img_streak_freeze"
                "placeholderMorning",
                "morning" -> "img_streak_morning"
                "placeholderAfternoon",
                "afternoon" -> "img_streak_afternoon"
                "placeholderNight",
                "evening" -> "img_streak_evening"
                "reviewCta" -> "img_streak_review_done"
                "just_finished",
                "done" -> "img_streak_done"
                "danger" -> "img_streak_danger"
                "melting" -> "img_streak_melting"
                "spiderweb" -> "img_streak_wait"
                "ghost" -> "img_streak_ghost"
                else -> "img_streak_morning"
            }
        }

        /**
         * Turns a drawable name into a resource id. Names can come from stored preferences, so an
         * unrecognised name falls back to the morning drawable instead of failing.
         */
        private fun assetResId(assetName: String): Int {
            return when (assetName) {
                "img_streak_morning" -> R.drawable.img_streak_morning
                "img_streak_afternoon" -> R.drawable.img_streak_afternoon
                "img_streak_evening" -> R.drawable.img_streak_evening
                "img_streak_done" -> R.drawable.img_streak_done
                "img_streak_danger" -> R.drawable.img_streak_danger
                "img_streak_freeze" -> R.drawable.img_streak_freeze
                "img_streak_melting" -> R.drawable.img_streak_melting
                "img_streak_wait" -> R.drawable.img_streak_wait
                "img_streak_review_done" -> R.drawable.img_streak_review_done
                "img_streak_ghost" -> R.drawable.img_streak_ghost
                else -> R.drawable.img_streak_morning
            }
        }

        /**
         * Returns the Vietnamese text when the flag is set, otherwise English. For placeholder
         * states this text becomes the card subtitle under the greeting from
         * placeholderGreetingText. Unknown states get the morning text.
         */
        private fun headlineForState(state: String, vietnamese: Boolean): String {
            return when (state) {
                "freezeMorning",
                "freezeAfternoon",
                "freezeEvening",
                "freezeDanger",
                "freeze" -> {
                    if (vietnamese) {
                        "Freeze \u0111ang gi\u1eef streak"
                    } else {
                        "Freeze is protecting your streak"
                    }
                }
                "placeholderMorning",
                "morning" -> {
                    if (vietnamese) {
                        "S\u1eb5n s\u00e0ng h\u1ecdc h\u00f4m nay"
                    } else {
                        "Ready to study today"
                    }
                }
                "placeholderAfternoon",
                "afternoon" -> {
                    if (vietnamese) {
                        "H\u00f4m nay b\u1ea1n h\u1ecdc ch\u01b0a?"
                    } else {
                        "Have you studied today?"
                    }
                }
                "placeholderNight" -> {
                    if (vietnamese) {
                        "T\u1ed1i nay h\u1ecdc m\u1ed9t ch\u00fat nh\u00e9"
                    } else {
                        "Study a little tonight"
                    }
                }
                "evening" -> {
                    if (vietnamese) {
                        "C\u00f2n v\u00e0i ti\u1ebfng n\u1eefa l\u00e0 h\u1ebft ng\u00e0y!"
                    } else {
                        "A few hours left today!"
                    }
                }
                "reviewCta" -> {
                    if (vietnamese) {
                        "\u00d4n t\u1eadp ngay n\u00e0o!"
                    } else {
                        "Review now!"
                    }
                }
                "done" -> {
                    if (vietnamese) {
                        "H\u00f4m nay b\u1ea1n \u0111\u00e3 h\u1ecdc r\u1ed3i!"
                    } else {
                        "You already studied today!"
                    }
                }
                "danger" -> {
                    if (vietnamese) {
                        "S\u1eafp m\u1ea5t streak r\u1ed3i!"
                    } else {
                        "Streak is at risk!"
                    }
                }
                "melting" -> {
                    if (vietnamese) {
                        "M\u1ea5t streak r\u1ed3i..."
                    } else {
                        "Streak broken..."
                    }
                }
                "spiderweb" -> {
                    if (vietnamese) {
                        "Mochi nh\u1edb b\u1ea1n l\u1eafm r\u1ed3i..."
                    } else {
                        "Mochi misses you so much..."
                    }
                }
                "ghost" -> {
                    if (vietnamese) {
                        "B\u1ea1n \u0111i \u0111\u00e2u m\u1ea5t r\u1ed3i?"
                    } else {
                        "Where did you go?"
                    }
                }
                else -> {
                    if (vietnamese) {
                        "S\u1eb5n s\u00e0ng h\u1ecdc h\u00f4m nay"
                    } else {
                        "Ready to study today"
                    }
                }
            }
        }

        /**
         * Centres a square content area inside a non-square widget by padding the longer axis with
         * half the size difference on each side. Example: 250 x 110 dp gives a horizontal inset of
         * (250 - 110) / 2 = 70 dp and a vertical inset of 0. At density 2.0 that is 140 px left
         * and right before roundDp.
         */
        private fun applySquareInset(
            context: Context,
            dimensions: WidgetDimensions,
            views: RemoteViews
        ) {
            // coerceAtLeast(0) gives the shorter axis zero padding, so at most one of the two
            // insets is non-zero, and a square widget gets none.
            val horizontalInsetDp = ((dimensions.widthDp - dimensions.heightDp).coerceAtLeast(0) / 2)
            val verticalInsetDp = ((dimensions.heightDp - dimensions.widthDp).coerceAtLeast(0) / 2)
            val density = context.resources.displayMetrics.density

            views.setViewPadding(
                R.id.widget_content_frame,
                horizontalInsetDp.times(density).roundDp(),
                verticalInsetDp.times(density).roundDp(),
                horizontalInsetDp.times(density).roundDp(),
                verticalInsetDp.times(density).roundDp()
            )
        }

        /**
         * Scales padding and text sizes to the shorter widget side, raised to at least 110 dp.
         * Example: a 180 x 110 dp widget gives base 110. The raw streak size is then 110 x 0.140 =
         * 15.4 sp before WidgetStateManager.clamp with bounds 18 and 28, and the side padding is
         * 4.4 dp.
         */
        private fun applyContentSizing(
            context: Context,
            dimensions: WidgetDimensions,
            views: RemoteViews
        ) {
            val density = context.resources.displayMetrics.density
            val baseSize = minOf(dimensions.widthDp, dimensions.heightDp)
                .coerceAtLeast(110)
                .toFloat()
            // Each text size is the base times a fraction, passed to WidgetStateManager.clamp with
            // a lower and an upper bound in sp. The paddings below are not passed through clamp.
            val statusSizeSp = WidgetStateManager.clamp(baseSize * 0.140f, 18f, 28f)
            val headlineSizeSp = WidgetStateManager.clamp(baseSize * 0.052f, 9f, 12f)
            val placeholderTitleSizeSp = WidgetStateManager.clamp(baseSize * 0.076f, 12f, 18f)
            val placeholderSubtitleSizeSp = WidgetStateManager.clamp(baseSize * 0.044f, 9f, 12f)
            val contentPaddingDp = baseSize * 0.040f
            val bottomPaddingDp = baseSize * 0.028f
            val sidePaddingDp = baseSize * 0.040f
            val topPaddingDp = baseSize * 0.020f

            // Left padding uses sidePaddingDp and right uses contentPaddingDp. Both are base x
            // 0.040, so the content stays horizontally centred, while top and bottom use their own
            // smaller factors.
            views.setViewPadding(
                R.id.widget_content_container,
                sidePaddingDp.times(density).roundDp(),
                topPaddingDp.times(density).roundDp(),
                contentPaddingDp.times(density).roundDp(),
                bottomPaddingDp.times(density).roundDp()
            )
            views.setTextViewTextSize(R.id.tv_streak_count, android.util.TypedValue.COMPLEX_UNIT_SP, statusSizeSp)
            views.setTextViewTextSize(R.id.tv_widget_headline, android.util.TypedValue.COMPLEX_UNIT_SP, headlineSizeSp)
            views.setTextViewTextSize(R.id.tv_placeholder_title, android.util.TypedValue.COMPLEX_UNIT_SP, placeholderTitleSizeSp)
            views.setTextViewTextSize(R.id.tv_placeholder_subtitle, android.util.TypedValue.COMPLEX_UNIT_SP, placeholderSubtitleSizeSp)
        }

        /**
         * In resolveState, placeholder states come only from the no-streak-data branch. They
         * switch the layout to the greeting card and are never served from the stored headline.
         */
        private fun isPlaceholderState(state: String): Boolean {
            return state == "placeholderMorning" ||
                state == "placeholderAfternoon" ||
                state == "placeholderNight"
        }

        /**
         * 6 to 11 is morning, 12 to 17 afternoon, and everything else, including 0 to 5, night.
         * For example, hour 3 gives placeholderNight.
         */
        private fun placeholderStateForHour(currentHour: Int): String {
            return when (currentHour) {
                in 6..11 -> "placeholderMorning"
                in 12..17 -> "placeholderAfternoon"
                else -> "placeholderNight"
            }
        }

        /**
         * Greeting line of the placeholder card; any state other than the morning and afternoon
         * placeholders gets the night text.
         */
        private fun placeholderGreetingText(state: String, vietnamese: Boolean): String {
            return when {
                state == "placeholderMorning" -> if (vietnamese) "Chào buổi sáng!" else "Good morning!"
                state == "placeholderAfternoon" -> if (vietnamese) "Chào buổi chiều!" else "Good afternoon!"
                else -> if (vietnamese) "Chào buổi tối!" else "Good night!"
            }
        }

        /**
         * Chooses the picture and headline. A stored headline is reused only when the stored state
         * equals the freshly resolved state, the headline is not blank and the state is not a
         * placeholder; the stored asset name is then used if present. Otherwise both come from the
         * state's own mapping, with Vietnamese only for locale code vi. Example: stored state
         * done, resolved state melting, so melting's picture and headline are computed.
         */
        private fun resolveRenderPayload(
            prefs: android.content.SharedPreferences,
            state: String,
            localeCode: String
        ): WidgetRenderPayload {
            val cachedState = prefs.getString(KEY_STATE, null)
            val cachedAssetName = prefs.getString(KEY_WIDGET_ASSET_NAME, null)
            val cachedHeadline = prefs.getString(KEY_WIDGET_HEADLINE, null)
            val placeholderState = isPlaceholderState(state)

            if (cachedState == state && !cachedHeadline.isNullOrBlank() && !placeholderState) {
                return WidgetRenderPayload(
                    assetResId = assetResId(cachedAssetName ?: assetNameForState(state)),
                    headline = cachedHeadline
                )
            }

            return WidgetRenderPayload(
                assetResId = assetResId(assetNameForState(state)),
                headline = headlineForState(state, localeCode == "vi")
            )
        }

        /**
         * Redraws every placed instance of this provider; with no widgets placed the id array is
         * empty and nothing is drawn.
         */
        @JvmStatic
        fun updateAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(
                ComponentName(context, MochiWidgetProvider::class.java)
            )
            ids.forEach { updateAppWidget(context, manager, it) }
        }

        /**
         * A missing option key reads as 0 from the Bundle, and any value that is not positive
         * becomes 360 dp.
         */
        private fun resolveWidgetDimensions(
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ): WidgetDimensions {
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).takeIf { it > 0 } ?: 360
            val minHeightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).takeIf { it > 0 } ?: 360
            return WidgetDimensions(minWidthDp, minHeightDp)
        }

        /**
         * Picks the widget state from the cached streak data, or a time-of-day
         * placeholder when no streak data has been written yet.
         */
        private fun resolveState(
            daysInactive: Int,
            studiedToday: Boolean,
            reviewDueEpochMs: Long?,
            reviewWordCount: Int,
            lastAppOpenEpochMs: Long?,
            lastStudyEpochMs: Long?,
            lastActivityEpochMs: Long?,
            snapshotCapturedAtMs: Long,
            streakBrokenAtMs: Long?,
            missedDays: Int,
            freezeActive: Boolean,
            freezeExpiredAtMs: Long?,
            shouldShowReviewNowCta: Boolean,
            streakStatus: String
        ): String {
            // now and the local midnights below drive every day comparison; currentHour picks the
            // placeholder and time-of-day states.
            val now = System.currentTimeMillis()
            val currentHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
            // Local midnight of today and of the snapshot day. Comparing midnights instead of raw
            // times turns instants into calendar days, so 23:59 yesterday and 00:01 today land on
            // different days.
            val todayDay = java.util.Calendar.getInstance().apply {
                timeInMillis = now
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }.timeInMillis
            val snapshotDay = java.util.Calendar.getInstance().apply {
                timeInMillis = snapshotCapturedAtMs
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }.timeInMillis

            // No streak data at all: show a time-of-day greeting.
            if (
                (streakStatus.isBlank() || streakStatus == "unknown") &&
                !studiedToday && lastStudyEpochMs == null &&
                reviewWordCount <= 0 && reviewDueEpochMs == null &&
                streakBrokenAtMs == null && missedDays <= 0 && !freezeActive &&
                daysInactive <= 0
            ) {
                return placeholderStateForHour(currentHour)
            }

            // completedToday is decided before anything else and, in the final when, wins over
            // every other state.
            val completedToday = if (lastStudyEpochMs != null) {
                // Compare by calendar day so "yesterday 23:59" is not mistaken
                // for today after midnight.
                val studyDay = java.util.Calendar.getInstance().apply {
                    timeInMillis = lastStudyEpochMs
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis
                studyDay == todayDay
            } else {
                // Without a study timestamp, trust `studied_today` only if the
                // snapshot was taken today.
                studiedToday && snapshotDay == todayDay
            }
            // Freeze protects only when it is active and today has no study. With an expiry time
            // it holds until now reaches that time. Without one it holds only if the snapshot day
            // is today, which is also the case when no snapshot time was stored, because
            // updateAppWidget then passes the current time.
            val isFreezeProtected = freezeActive && !completedToday &&
                (freezeExpiredAtMs?.let { now < it } ?: (snapshotDay == todayDay))

            // Days the streak has gone without activity; a protected freeze day counts as none.
            var effectiveDaysInactive = daysInactive
            // The branches run in priority order, and only the first match recomputes the count;
            // when none matches, the stored daysInactive is kept.
            if (isFreezeProtected) {
                effectiveDaysInactive = 0
            } else if (streakBrokenAtMs != null) {
                val brokenDay = java.util.Calendar.getInstance().apply {
                    timeInMillis = streakBrokenAtMs
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis
                // Days since the break, counted between local midnights. Example: a break eight
                // calendar days ago gives 8, which the final when turns into ghost. A break time
                // in the future would give a negative count, which coerceAtLeast turns into 0.
                effectiveDaysInactive = Math.round((todayDay - brokenDay).toDouble() / DAY_MS).toInt().coerceAtLeast(0)
            } else if (missedDays > 0) {
                // Stored missed days plus the days passed since the snapshot, because the stored
                // count reflects the snapshot day. Example: missedDays 2 captured yesterday gives
                // 2 + 1 = 3, which is spiderweb.
                val elapsedDays = Math.round((todayDay - snapshotDay).toDouble() / DAY_MS).toInt().coerceAtLeast(0)
                effectiveDaysInactive = (missedDays + elapsedDays).coerceAtLeast(0)
            } else if (lastActivityEpochMs != null || lastStudyEpochMs != null) {
                // The force unwrap cannot fail because the branch condition ensures that at least
                // one of the two values is non-null.
                val lastAnchor = lastActivityEpochMs ?: lastStudyEpochMs!!
                val lastDay = java.util.Calendar.getInstance().apply {
                    timeInMillis = lastAnchor
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis
                val elapsedDays = Math.round((todayDay - lastDay).toDouble() / DAY_MS).toInt()
                // One elapsed day counts as on track, and from two days on the first day is not
                // counted. Example: last activity three calendar days ago gives 3 - 1 = 2, which
                // maps to melting; yesterday gives 0.
                effectiveDaysInactive = if (elapsedDays >= 2) elapsedDays - 1 else 0
            }

            // Priority is studied today, then inactivity over 7, 3 or more, or 1 or more, then the
            // review prompt, then freeze, then time of day. Order matters: a user who studied
            // today shows done even with reviews pending.
            return when {
                completedToday -> "done"
                effectiveDaysInactive > 7 -> "ghost"
                effectiveDaysInactive >= 3 -> "spiderweb"
                effectiveDaysInactive >= 1 -> "melting"
                // The review prompt needs at least one word to review plus one of these: the
                // stored flag, two hours past the due time, or two hours since the last app open.
                // Example: due at 10:00 and checked at 12:00 gives reviewCta.
                reviewWordCount > 0 && (
                    shouldShowReviewNowCta ||
                    (reviewDueEpochMs != null && now >= reviewDueEpochMs + 2L * 60L * 60L * 1000L) ||
                    (lastAppOpenEpochMs != null && now >= lastAppOpenEpochMs + 2L * 60L * 60L * 1000L)
                ) -> "reviewCta"
                isFreezeProtected -> "freeze"
                else -> {
                    // 0 to 11 is morning, 12 to 17 afternoon, 18 to 20 evening, and 21 to 23
                    // danger.
                    when (currentHour) {
                        in 0..11 -> "morning"
                        in 12..17 -> "afternoon"
                        in 18..20 -> "evening"
                        else -> "danger"
                    }
                }
            }
        }

        /**
         * Copies the drawable into a same-sized bitmap with corners rounded by 16 dp converted to
         * pixels, for example 48 px at density 3. The clamped BitmapShader paints the source into
         * the rounded rectangle, leaving the corners transparent. Returns null when decoding fails
         * so the caller can show the plain resource.
         */
        private fun roundedBitmapForWidget(context: Context, resId: Int): Bitmap? {
            val src = BitmapFactory.decodeResource(context.resources, resId) ?: return null
            val output = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
            val radius = 16 * context.resources.displayMetrics.density
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            val rect = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
            Canvas(output).drawRoundRect(rect, radius, radius, paint)
            return output
        }

        /**
         * primary has its own colours for the morning and afternoon states and their placeholders
         * and is white for the rest. streak uses one colour for melting, spiderweb and ghost,
         * another for the freeze states, and a default for everything else.
         */
        private fun textColorsForState(state: String): TextColors {
            val primary = when (state) {
                "placeholderMorning", "morning" -> Color.parseColor("#1E3A5F")
                "placeholderAfternoon", "afternoon" -> Color.parseColor("#5D4037")
                else -> Color.WHITE
            }
            val streak = when (state) {
                "melting", "spiderweb" -> Color.parseColor("#9CA3AF")
                "freezeMorning", "freezeAfternoon", "freezeEvening", "freezeDanger", "freeze" ->
                    Color.parseColor("#60A5FA")
                "ghost" -> Color.parseColor("#9CA3AF")
                else -> Color.parseColor("#FBBF24")
            }
            return TextColors(primary, streak)
        }

        /**
         * Picture resource and headline text returned by resolveRenderPayload.
         */
        data class WidgetRenderPayload(
            val assetResId: Int,
            val headline: String
        )

        /**
         * Draws one widget from stored values: read everything, resolve the state, pick picture,
         * text and colours, size the layout, then push the RemoteViews in a single updateAppWidget
         * call at the end.
         */
        @JvmStatic
        fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

            /**
             * Numbers are read from this map with as? Number, so a value stored as either Int or
             * Long is accepted; a missing key or a value of another type gives null and the
             * default.
             */
            val all = prefs.all
            val streakCount = (all[KEY_STREAK_COUNT] as? Number)?.toInt() ?: 0
            val daysInactive = (all[KEY_DAYS_INACTIVE] as? Number)?.toInt() ?: 0
            val studiedToday = prefs.getBoolean(KEY_STUDIED_TODAY, false)
            val reviewWordCount = (all[KEY_REVIEW_WORD_COUNT] as? Number)?.toInt() ?: 0
            /**
             * Falls back to the review_time_epoch_ms key when the main due-time key is absent.
             */
            val reviewDueEpochMs =
                (all[KEY_REVIEW_DUE_EPOCH_MS] as? Number)?.toLong()
                    ?: (all["review_time_epoch_ms"] as? Number)?.toLong()
            /**
             * Zero or negative timestamps are treated as absent.
             */
            val lastAppOpenEpochMs = (all[KEY_LAST_APP_OPEN_EPOCH_MS] as? Number)?.toLong()?.takeIf { it > 0L }
            val lastStudyEpochMs = (all[KEY_LAST_STUDY_EPOCH_MS] as? Number)?.toLong()?.takeIf { it > 0L }
            /**
             * Uses the last study time when no activity time is stored, before the positivity
             * check.
             */
            val lastActivityEpochMs =
                ((all[KEY_LAST_ACTIVITY_EPOCH_MS] as? Number)?.toLong()
                    ?: (all[KEY_LAST_STUDY_EPOCH_MS] as? Number)?.toLong())?.takeIf { it > 0L }
            /**
             * Without a stored snapshot time the current time is used, which makes resolveState
             * treat the snapshot as taken today.
             */
            val snapshotCapturedAtMs =
                (all[KEY_SNAPSHOT_CAPTURED_AT_EPOCH_MS] as? Number)?.toLong()?.takeIf { it > 0L }
                    ?: System.currentTimeMillis()
            val streakBrokenAtMs =
                (all[KEY_STREAK_BROKEN_AT_EPOCH_MS] as? Number)?.toLong()?.takeIf { it > 0L }
            /**
             * When missed_days is not stored, daysInactive stands in for it.
             */
            val missedDays = (all[KEY_MISSED_DAYS] as? Number)?.toInt() ?: daysInactive
            val freezeActive = prefs.getBoolean(KEY_FREEZE_ACTIVE, false)
            val freezeExpiredAtMs =
                (all[KEY_FREEZE_EXPIRED_AT_EPOCH_MS] as? Number)?.toLong()?.takeIf { it > 0L }
            val shouldShowReviewNowCta = prefs.getBoolean(KEY_SHOULD_SHOW_REVIEW_NOW_CTA, false)
            val streakStatus =
                prefs.getString(KEY_STREAK_STATUS, "") ?: ""
            /**
             * Defaults to vi; only the exact code vi selects Vietnamese text, and any other code
             * gives English.
             */
            val localeCode = prefs.getString(KEY_WIDGET_LOCALE_CODE, "vi") ?: "vi"

            val state = resolveState(
                daysInactive = daysInactive,
                studiedToday = studiedToday,
                reviewDueEpochMs = reviewDueEpochMs,
                reviewWordCount = reviewWordCount,
                lastAppOpenEpochMs = lastAppOpenEpochMs,
                lastStudyEpochMs = lastStudyEpochMs,
                lastActivityEpochMs = lastActivityEpochMs,
                snapshotCapturedAtMs = snapshotCapturedAtMs,
                streakBrokenAtMs = streakBrokenAtMs,
                missedDays = missedDays,
                freezeActive = freezeActive,
                freezeExpiredAtMs = freezeExpiredAtMs,
                shouldShowReviewNowCta = shouldShowReviewNowCta,
                streakStatus = streakStatus,
            )
            val placeholderState = isPlaceholderState(state)

            val renderPayload = resolveRenderPayload(prefs, state, localeCode)
            val textColors = textColorsForState(state)
            /**
             * ghost maps to 0, but that value never reaches the icon view because the ghost branch
             * below hides the view instead of setting an image.
             */
            val widgetTopRightIconResId = when (state) {
                "done" -> R.drawable.ic_widget_check
                "ghost" -> 0
                "freezeMorning",
                "freezeAfternoon",
                "freezeEvening",
                "freezeDanger",
                "freeze" -> R.drawable.ic_widget_freeze
                "reviewCta" -> R.drawable.ic_widget_check
                "melting",
                "spiderweb" -> R.drawable.ic_widget_close
                else -> R.drawable.ic_widget_check
            }

            /**
             * A fresh RemoteViews is built on every redraw, so each visibility, text and colour
             * the layout depends on is set explicitly below.
             */
            val views = RemoteViews(context.packageName, R.layout.mochi_widget_layout)
            val dimensions = resolveWidgetDimensions(appWidgetManager, appWidgetId)
            applySquareInset(context, dimensions, views)
            applyContentSizing(context, dimensions, views)

            /**
             * The rounded bitmap is tried first; if decoding fails, the plain resource is shown
             * without rounded corners.
             */
            val roundedBitmap = roundedBitmapForWidget(context, renderPayload.assetResId)
            if (roundedBitmap != null) {
                views.setImageViewBitmap(R.id.iv_widget_bg, roundedBitmap)
            } else {
                views.setImageViewResource(R.id.iv_widget_bg, renderPayload.assetResId)
            }

            /**
             * Count text is empty for placeholders, the missed-day count for ghost, 0 for
             * spiderweb, and otherwise the stored streak count, which is 0 when absent.
             */
            val widgetCount = if (placeholderState) {
                ""
            } else if (state == "ghost") {
                // Ghost state: show missed days count instead of streak count
                resolvedMissedDays(
                    missedDays = missedDays,
                    streakBrokenAtMs = streakBrokenAtMs,
                    snapshotCapturedAtMs = snapshotCapturedAtMs,
                ).toString()
            } else {
                // Spiderweb state shows 0; others show the real count
                val showCount = if (state == "spiderweb") 0 else streakCount
                showCount.toString()
            }
            /**
             * tv_time_remaining is hidden in every state.
             */
            views.setViewVisibility(R.id.tv_time_remaining, android.view.View.GONE)

            /**
             * The placeholder layout hides the streak block and headline and shows the greeting
             * card, with both lines in the primary colour.
             */
            if (placeholderState) {
                views.setViewVisibility(R.id.streak_count_container, android.view.View.GONE)
                views.setViewVisibility(R.id.tv_widget_headline, android.view.View.GONE)
                views.setViewVisibility(R.id.placeholder_card_content, android.view.View.VISIBLE)
                views.setTextViewText(
                    R.id.tv_placeholder_title,
                    placeholderGreetingText(state, localeCode == "vi")
                )
                views.setTextViewText(R.id.tv_placeholder_subtitle, renderPayload.headline)
                views.setTextColor(R.id.tv_placeholder_title, textColors.primary)
                views.setTextColor(R.id.tv_placeholder_subtitle, textColors.primary)
            } else {
                views.setViewVisibility(R.id.streak_count_container, android.view.View.VISIBLE)
                views.setViewVisibility(R.id.tv_widget_headline, android.view.View.VISIBLE)
                views.setViewVisibility(R.id.placeholder_card_content, android.view.View.GONE)
                views.setTextViewText(R.id.tv_streak_count, widgetCount)
                views.setTextViewText(R.id.tv_widget_headline, renderPayload.headline)
                // done shows the icon and uses white for both texts. ghost hides the icon. Freeze,
                // review, melting and spiderweb show the icon with a white headline. The remaining
                // time-of-day states use the primary colour for the headline.
                when (state) {
                    "done" -> {
                        views.setViewVisibility(R.id.iv_top_right_icon, android.view.View.VISIBLE)
                        views.setImageViewResource(R.id.iv_top_right_icon, widgetTopRightIconResId)
                        views.setTextColor(R.id.tv_streak_count, Color.WHITE)
                        views.setTextColor(R.id.tv_widget_headline, Color.WHITE)
                    }
                    "ghost" -> {
                        views.setViewVisibility(R.id.iv_top_right_icon, android.view.View.GONE)
                        views.setTextColor(R.id.tv_streak_count, textColors.streak)
                        views.setTextColor(R.id.tv_widget_headline, Color.WHITE)
                    }
                    "freezeMorning",
                    "freezeAfternoon",
                    "freezeEvening",
                    "freezeDanger",
                    "freeze",
                    "reviewCta",
                    "melting",
                    "spiderweb" -> {
                        views.setViewVisibility(R.id.iv_top_right_icon, android.view.View.VISIBLE)
                        views.setImageViewResource(R.id.iv_top_right_icon, widgetTopRightIconResId)
                        views.setTextColor(R.id.tv_streak_count, textColors.streak)
                        views.setTextColor(R.id.tv_widget_headline, Color.WHITE)
                    }
                    else -> {
                        views.setViewVisibility(R.id.iv_top_right_icon, android.view.View.VISIBLE)
                        views.setImageViewResource(R.id.iv_top_right_icon, widgetTopRightIconResId)
                        views.setTextColor(R.id.tv_streak_count, textColors.streak)
                        views.setTextColor(R.id.tv_widget_headline, textColors.primary)
                    }
                }
            }

            /**
             * The same PendingIntent goes on both the card root and the launch target view, so a
             * tap on either opens SplashActivity.
             */
            val launchPendingIntent = widgetLaunchPendingIntent(context)
            views.setOnClickPendingIntent(R.id.card_root, launchPendingIntent)
            views.setOnClickPendingIntent(R.id.widget_launch_target, launchPendingIntent)
            /**
             * None of the changes above reach the home screen until this call.
             */
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Uses the same calendar-day count as the streak-break branch of resolveState; without a
         * break time it returns the stored missedDays as is. Example: a break ten calendar days
         * ago shows 10.
         */
        private fun resolvedMissedDays(
            missedDays: Int,
            streakBrokenAtMs: Long?,
            snapshotCapturedAtMs: Long,
        ): Int {
            // With a break timestamp, count calendar days since the break; otherwise use missedDays.
            return streakBrokenAtMs?.let { brokenAt ->
                val now = System.currentTimeMillis()
                val todayDay = java.util.Calendar.getInstance().apply {
                    timeInMillis = now
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis
                val brokenDay = java.util.Calendar.getInstance().apply {
                    timeInMillis = brokenAt
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis
                Math.round((todayDay - brokenDay).toDouble() / DAY_MS).toInt().coerceAtLeast(0)
            } ?: missedDays
        }
    }
}
