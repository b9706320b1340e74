/*
 * @Before places one widget through the shadow widget manager; each test then writes the widget's
 * preferences, hands the provider an intent through onReceive and reads the view built from what
 * the provider pushed. assertCard checks one streak card by background pixel, count and its color,
 * headline and top-right icon.
 */
package com.nordanor.android.en;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordanor.android.en.ui.screen.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.IntStream;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MochiWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private int widget;

    @Before
    public void placeWidget() {
        // The host places the widget, which draws it and sets the alarms
        widget = widgets.createWidget(MochiWidgetProvider.class, R.layout.mochi_widget_layout);
    }

    @Test
    public void drawsTheStateTheStoredValuesGive() {
        // With only the locale stored the placeholder card shows, titled by the device hour: 6 to
        // 11 morning, 12 to 17 afternoon, otherwise night, so hour 21 gives Good night!
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        View view = draw();
        assertEquals(hour >= 6 && hour < 12 ? "Good morning!" : hour >= 12 && hour < 18 ? "Good afternoon!" : "Good night!",
                text(view, R.id.tv_placeholder_title));
        assertEquals(VISIBLE, view.findViewById(R.id.placeholder_card_content).getVisibility());
        assertEquals(GONE, view.findViewById(R.id.streak_count_container).getVisibility());

        long now = System.currentTimeMillis();
        // Studied just now with Vietnamese stored: count 12, headline in Vietnamese, icon shown.
        assertCard(draw("widget_locale_code", "vi", "last_study_epoch_ms", now, "streak_count", 12),
                0xFF2E7D4F, "12", 0xFFFFFFFF, "Hôm nay bạn đã học rồi!", VISIBLE);
        // Nine missed days: the count shows 9, not the streak of 12, and the icon is hidden.
        assertCard(draw("missed_days", 9, "streak_count", 12), 0xFF1F1B2E, "9", 0xFF9CA3AF, "Where did you go?", GONE);
        assertCard(draw("freeze_active", true, "streak_count", 5),
                0xFF1E4E8C, "5", 0xFF60A5FA, "Freeze is protecting your streak", VISIBLE);
        assertCard(draw("review_word_count", 3, "should_show_review_now_cta", true, "streak_count", 5),
                0xFF0F766E, "5", 0xFFFBBF24, "Review now!", VISIBLE);
    }

    @Test
    public void alarmsRedrawAtTheNextStateChangeAndMidnightUntilDisabled() {
        List<ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        Collections.sort(scheduled);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The first switching hour after now, 24 standing for midnight: at hour 13 it is 18, at
        // hour 22 it is 24, which % 24 makes 0.
        int next = IntStream.of(6, 12, 18, 21, 24).filter(h -> h > hour).findFirst().getAsInt() % 24;
        assertEquals(next, hourOf(scheduled.get(0)));
        // The later alarm is the midnight refresh; if the next switch is also midnight, both read
        // 0.
        assertEquals(0, hourOf(scheduled.get(1)));
        for (ScheduledAlarm alarm : scheduled) {
            // The next occurrence of an hour is never more than a day away.
            assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= 24 * 3600_000L);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.nordanor.android.en.STATE_TRANSITION", intent.getAction());
            assertEquals(MochiWidgetProvider.class.getName(), intent.getComponent().getClassName());
        }

        // The alarm redraws the widget and sets itself again
        store("last_study_epoch_ms", System.currentTimeMillis());
        // Fires the earlier alarm; idling the main looper lets the provider handle its broadcast.
        alarms.fireAlarm(scheduled.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You already studied today!", text(widgets.getViewFor(widget), R.id.tv_widget_headline));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Disabled, sent when the last widget goes, must cancel both alarms.
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /**
     * The two zones lie in opposite hemispheres, so at any time of year one keeps summer time and
     * findFirst finds it.
     */
    @Test
    public void brokenStreakCountsWholeDaysAcrossAClockChange() {
        // A zone on summer time now, with the break on winter time: the span is an hour short
        ZoneId zone = Stream.of("America/New_York", "Australia/Sydney").map(ZoneId::of)
                .filter(z -> z.getRules().isDaylightSavings(Instant.now())).findFirst().get();
        TimeZone device = TimeZone.getDefault();
        // The provider's local-day math runs in the default zone; finally restores the device zone
        // for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            LocalDate broken = LocalDate.now(zone).minusDays(10);
            // Steps back until noon of the break day is on standard time, so the span crosses a
            // clock change.
            while (zone.getRules().isDaylightSavings(broken.atTime(12, 0).atZone(zone).toInstant())) {
                broken = broken.minusDays(1);
            }
            // Stored at local noon, far from midnight, so an hour's shift cannot move it into
            // another day.
            View view = draw("streak_broken_at_epoch_ms", broken.atTime(12, 0).atZone(zone).toInstant().toEpochMilli());
            // Noon to noon across the change is whole days minus an hour, so 120 days measured in
            // milliseconds is 119.96; only counting calendar days gives the expected 120.
            assertEquals(String.valueOf(ChronoUnit.DAYS.between(broken, LocalDate.now(zone))), text(view, R.id.tv_streak_count));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void tapOpensTheLauncherScreen() {
        // Clicks the tap target in the applied view, firing the intent the provider set on it.
        widgets.getViewFor(widget).findViewById(R.id.widget_launch_target).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("mochivocab://widget/dashboard?action=learn&homeWidget=1", started.getDataString());
    }

    /**
     * Clears every stored value first, so each draw sees only the given pairs plus the English
     * locale, which a later widget_locale_code pair replaces.
     */
    private void store(Object... values) {
        SharedPreferences.Editor prefs = app.getSharedPreferences(MochiWidgetProvider.PREFS_NAME, 0).edit().clear()
                .putString("widget_locale_code", "en");
        for (int i = 0; i < values.length; i += 2) {
            String key = (String) values[i];
            Object value = values[i + 1];
            // The boxed type picks the putter: 12 goes in as an int, System.currentTimeMillis() as
            // a long.
            if (value instanceof Boolean) {
                prefs.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                prefs.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                prefs.putInt(key, (Integer) value);
            } else {
                prefs.putString(key, (String) value);
            }
        }
        // commit writes at once, so the provider sees the values when draw sends the update next.
        prefs.commit();
    }

    /**
     * Stores the values (key, value, ...), sends the widget's update as the host does and returns the applied view.
     */
    private View draw(Object... values) {
        store(values);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget}));
        return widgets.getViewFor(widget);
    }

    private void send(Intent intent) {
        widgets.getAppWidgetProviderFor(widget).onReceive(app, intent);
    }

    private static void assertCard(View view, int image, String count, int countColor, String headline, int icon) {
        ImageView background = view.findViewById(R.id.iv_widget_bg);
        // Pixel (16, 16) as an ARGB int, e.g. 0xFF2E7D4F for the studied card; the cast fails if
        // the background is not a bitmap.
        assertEquals(image, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(16, 16));
        assertEquals(count, text(view, R.id.tv_streak_count));
        assertEquals(countColor, ((TextView) view.findViewById(R.id.tv_streak_count)).getCurrentTextColor());
        assertEquals(headline, text(view, R.id.tv_widget_headline));
        assertEquals(icon, view.findViewById(R.id.iv_top_right_icon).getVisibility());
        assertEquals(GONE, view.findViewById(R.id.placeholder_card_content).getVisibility());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int hourOf(ScheduledAlarm alarm) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        // Minute, second and millisecond are never negative, so a zero sum means exactly on the
        // hour.
        assertEquals(0, time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) + time.get(Calendar.MILLISECOND));
        return time.get(Calendar.HOUR_OF_DAY);
    }
}
