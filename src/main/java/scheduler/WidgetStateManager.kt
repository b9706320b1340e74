package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.nordanor.android.en.MochiWidgetProvider
import java.util.Calendar

/**
 * Alarms that redraw the home-screen widget when its state can change: at the next hour where the
 * time-of-day rules switch, and at the next local midnight, when the day counts change.
 */
object WidgetStateManager {

    private const val ACTION_STATE_TRANSITION = "com.nordanor.android.en.STATE_TRANSITION"

    // Own request codes: the intents are equal, so a shared code would let one alarm replace the other
    private const val REQUEST_STATE_TRANSITION = 1001
    private const val REQUEST_MIDNIGHT_REFRESH = 1002

    // Placeholder states switch at 06, 12 and 18, the others at 00, 12, 18 and 21
    private val TRANSITION_HOURS = intArrayOf(0, 6, 12, 18, 21)

    fun scheduleStateTransitions(context: Context) {
        val now = System.currentTimeMillis()
        schedule(context, REQUEST_STATE_TRANSITION, TRANSITION_HOURS.minOf { nextTimeAtHour(now, it) })
    }

    fun scheduleMidnightRefresh(context: Context) {
        schedule(context, REQUEST_MIDNIGHT_REFRESH, nextTimeAtHour(System.currentTimeMillis(), 0))
    }

    fun cancelStateTransitions(context: Context) {
        cancel(context, REQUEST_STATE_TRANSITION)
    }

    fun cancelMidnightRefresh(context: Context) {
        cancel(context, REQUEST_MIDNIGHT_REFRESH)
    }

    /**
     * @return the value kept within min and max
     */
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * The next local hour:00:00.000 strictly after now, so an alarm that fires on it picks the next one.
     */
    private fun nextTimeAtHour(now: Long, hour: Int): Long {
        val time = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (time.timeInMillis <= now) {
            time.add(Calendar.DAY_OF_MONTH, 1)
        }
        return time.timeInMillis
    }

    private fun pendingIntent(context: Context, requestCode: Int, flags: Int): PendingIntent? {
        val intent = Intent(context, MochiWidgetProvider::class.java).setAction(ACTION_STATE_TRANSITION)
        return PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun schedule(context: Context, requestCode: Int, triggerAtMillis: Long) {
        // Inexact, so no exact-alarm permission is needed; the same PendingIntent replaces the last alarm
        context.getSystemService(AlarmManager::class.java).setAndAllowWhileIdle(
            AlarmManager.RTC, triggerAtMillis,
            pendingIntent(context, requestCode, PendingIntent.FLAG_UPDATE_CURRENT)!!
        )
    }

    private fun cancel(context: Context, requestCode: Int) {
        val operation = pendingIntent(context, requestCode, PendingIntent.FLAG_NO_CREATE) ?: return
        context.getSystemService(AlarmManager::class.java).cancel(operation)
        operation.cancel()
    }
}
