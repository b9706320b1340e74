/*
 * Wraps one MediaPlayer for a playerId, tracking its state, position and duration alongside an
 * optional Visualizer and event channel. setSource first calls reset, which clears the player and
 * counters, sends zeroed waveform and FFT data, releases the visualizer and emits onStateChanged.
 * It then picks a data source by URL prefix, attaches the prepared, completion and error handlers,
 * and starts asynchronous preparation.
 */
package audio

import android.content.res.AssetManager
import android.media.MediaPlayer
import android.media.audiofx.Visualizer
import android.os.Handler
import android.os.Looper
import events.EventChannelHandler
import runnables.ErrorNotifier
import java.io.IOException

class AudioPlayer(val playerId: String) {
    val player = MediaPlayer()
    var eventChannel: EventChannelHandler? = null
    var visualizer: Visualizer? = null
    var state = PlayerState.UNKNOWN
    var notifyStateChanged = false
    var position = 0
    var duration = 0

    /**
     * Disables the visualizer before releasing it and then nulls the field, so a second call does
     * nothing.
     */
    fun releaseVisualizer() {
        visualizer?.apply {
            setEnabled(false)
            release()
        }
        visualizer = null
    }

    fun notifyStateChanged() {
        // Does nothing when no event channel is attached; otherwise the event carries only the
        // playerId.
        eventChannel?.apply {
            (plugin as AudioPlugin).channel.a(
                "onStateChanged",
                mapOf("playerId" to playerId),
                null
            )
        }
    }

    fun reset() {
        player.reset()
        notifyStateChanged = false
        duration = 0
        position = 0
        state = PlayerState.UNKNOWN

        with(ByteArray(1024)) {
            for (i in indices) {
                this[i] = 0
            }
            eventChannel?.onWaveformCapture(playerId, this)
            eventChannel?.onFftCapture(playerId, this)
        }

        releaseVisualizer()
        notifyStateChanged()
    }

    fun setSource(manager: AssetManager?, url: String) {
        try {
            reset()

            when {
                url.startsWith("asset://") -> {
                    val afd = manager!!.openFd(url.removePrefix("asset://"))
                    try {
                        player.setDataSource(
                            afd.fileDescriptor,
                            afd.startOffset,
                            afd.length
                        )
                    } finally {
                        // MediaPlayer keeps its own reference to the descriptor, so closing right
                        // after setDataSource is allowed, and a failed one leaves nothing open.
                        afd.close()
                    }
                }

                url.startsWith("file://") -> {
                    player.setDataSource(url.removePrefix("file://"))
                }

                else -> {
                    player.setDataSource(url)
                }
            }

            with(player) {
                // Listeners are set before prepareAsync so that callbacks from this preparation
                // reach the handlers.
                setOnPreparedListener(PreparedEventHandler(this@AudioPlayer))
                setOnCompletionListener(CompletionEventHandler(this@AudioPlayer))
                setOnErrorListener(ErrorEventHandler(this@AudioPlayer))

                prepareAsync()
            }
        } catch (e: IOException) {
            // Only IOException is caught, and it is posted to the main looper rather than thrown
            // to the caller.
            Handler(Looper.getMainLooper()).post(
                ErrorNotifier(this, e)
            )
        }
    }
}
