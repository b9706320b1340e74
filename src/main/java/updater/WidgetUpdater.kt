package updater

import android.content.Context
import com.nordanor.android.en.MochiWidgetProvider

object WidgetUpdater {

    /**
     * Redraws every placed home-screen widget from the stored values. It sends no broadcast, so a
     * STATE_TRANSITION handler can call it without coming back to itself. The callers pass false
     * for [force]: every redraw is a full one.
     */
    fun refreshWidgets(context: Context, @Suppress("UNUSED_PARAMETER") force: Boolean) {
        MochiWidgetProvider.updateAll(context)
    }
}
