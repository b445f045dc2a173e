/*
 * Decides when a detected reminder emoji reaches every view controller. It goes out at once when
 * voice broadcast is off or there is no speakable text. Otherwise it waits until the spoken reply
 * for that round ends. Only one pending reminder is held, so a newer detection replaces it, and
 * invalidating its round drops it. onBroadcastEnd needs a thinking or responding state before
 * listening or hiding fires the reminder.
 */
package unnamed

import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji

class ReminderEmojiCoordinator(
    private val viewControllersProvider: () -> Map<String, IViewControl>?,
) {

    private var pending: Pending? = null

    fun onRoundInvalidated(roundId: Int?) {
        // Round ids compare with nulls equal, so a null roundId also clears a reminder saved with
        // a null round.
        if (pending?.roundId != roundId) {
            return
        }
        SeLogger.info(TAG, "[onRoundInvalidated] drop pending reminder for roundId=$roundId")
        pending = null
    }

    fun onReminderDetected(reminder: ReminderEmoji, roundId: Int?, hasSpeakableText: Boolean) {
        val broadcastOn = reminder.voiceBroadcast.get()
        SeLogger.info(
            TAG,
            "[onReminderDetected] reminder=$reminder, roundId=$roundId, broadcastOn=$broadcastOn, hasSpeakableText=$hasSpeakableText"
        )
        if (!broadcastOn || !hasSpeakableText) {
            notifyViews(reminder)
            return
        }
        pending = Pending(reminder, roundId)
    }

    fun onBroadcastEnd(state: String, roundId: Int?) {
        val current = pending ?: return
        when (state) {
            "thinking", "responding" -> current.playbackStarted = true
            "listening", "hiding" -> {
                // Listening before any playback, or an end from another round, keeps the reminder
                // pending.
                if (!current.playbackStarted || current.roundId != roundId) {
                    return
                }
                SeLogger.info(
                    TAG,
                    "[onBroadcastEnd] fire pending reminder=${current.reminder}, roundId=$roundId"
                )
                // Clearing first means a repeated end state cannot fire the reminder twice.
                pending = null
                notifyViews(current.reminder)
            }
        }
    }

    private fun notifyViews(reminder: ReminderEmoji) {
        // A null map from the provider means no view is notified.
        viewControllersProvider()?.forEach { (_, view) ->
            view.onReminderSpecialExpression(reminder)
        }
    }

    private data class Pending(
        val reminder: ReminderEmoji,
        val roundId: Int?,
        var playbackStarted: Boolean = false,
    )

    companion object {
        private const val TAG = "ReminderEmojiCoordinator"
    }
}
