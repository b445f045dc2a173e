/*
 * Builds the two time labels shown for the event chip that is waiting to be placed. When the store
 * from the provider holds a pending chip with a timed event, the shared `layouts` list is refilled
 * with a start label and an end label. Each label is paired with its offset in minutes from
 * `viewState.minHour`. With no store, no pending chip or a non-timed event, the list is emptied.
 * The caller owns `layouts` and reads it after `update()`.
 */
package unnamed

import android.text.StaticLayout
import com.alibaba.android.calendarui.widget.weekview.Updater
import com.alibaba.android.calendarui.widget.weekview.ViewState

internal class EventLayoutUpdater(
    private val viewState: ViewState,
    private val layouts: ArrayList<Pair<Int, StaticLayout>>,
    private val eventChipsCacheProvider: () -> EventChipStore?
) : Updater {
    private val startTime: Long = -1
    private val endTime: Long = -1

    override fun update() {
        val store = eventChipsCacheProvider()
        val chip = store?.getPendingChip()
        val timedEvent = (chip?.event as? CalendarEvent.TimedEvent)
        if (timedEvent == null) {
            // Clearing here stops labels from an earlier chip being drawn once nothing is pending.
            layouts.clear()
            return
        }

        if (timedEvent.startTime.timeInMillis == startTime && timedEvent.endTime.timeInMillis == endTime) return

        layouts.clear()
        // Offset is minutes past minHour, e.g. start 9:30 with minHour 8 gives (9 - 8) * 60 + 30 =
        // 90. Width Int.MAX_VALUE keeps the label on one line. The start pair is always added
        // first and the end pair second.
        layouts.add(
                Pair(
                        (CalendarUtils.getHour(timedEvent.startTime) - viewState.minHour) * 60 + CalendarUtils.getMinute(timedEvent.startTime),
                        viewState.timeFormatter.invoke(
                                        CalendarUtils.getHour(timedEvent.startTime),
                                        CalendarUtils.getMinute(timedEvent.startTime)
                                ).createStaticLayout(viewState.timeTextPaint, Int.MAX_VALUE)
                )
        )
        layouts.add(
                Pair(
                        (CalendarUtils.getHour(timedEvent.endTime) - viewState.minHour) * 60 + CalendarUtils.getMinute(timedEvent.endTime),
                        viewState.timeFormatter.invoke(
                                        CalendarUtils.getHour(timedEvent.endTime),
                                        CalendarUtils.getMinute(timedEvent.endTime)
                                ).createStaticLayout(viewState.timeTextPaint, Int.MAX_VALUE)
                )
        )
    }
}
