/*
 * Holds calendar events for a week view and regroups all-day entries before they are shown.
 * Subclasses supply queryEvents and replaceEvents, and findEventById searches whatever queryEvents
 * returns. The events property holds only the entries that the last groupAllDayEvents call folded
 * into merged groups. groupAllDayEvents converts each entity through EventConverter, buckets
 * multi-day all-day ones by start day, and merges each bucket that has more than two entries.
 */
package unnamed

import android.content.Context
import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity

abstract class WeekEventProvider {

    abstract fun queryEvents(): List<CalendarEvent>

    abstract fun replaceEvents(events: List<CalendarEvent>)

    /**
     * This is set only through updateEvents. It stays null until the first call, then holds the
     * converted members of merged groups, possibly as an empty list.
     */
    var events: List<CalendarEvent>? = null
        private set

    open fun groupAllDayEvents(
        context: Context,
        items: List<WeekViewEntity>
    ): List<CalendarEvent> {
        val allDayEvents: MutableList<WeekViewEntity> = mutableListOf()
        val multiAllDayEvents: MutableMap<String, MutableList<WeekViewEntity>> =
            HashMap<String, MutableList<WeekViewEntity>>()
        val convertedEvents: MutableList<WeekViewEntity> = ArrayList<WeekViewEntity>()
        // Multi-day all-day entries are grouped by their start day
        items.forEach {
            if (EventConverter.convert(it, context).isAllDay()) {
                if (EventConverter.convert(it, context).isMultiDay()) {
                    val key = "TODO_ALL_DAY_" + CalendarUtils.startOfDay(
                        EventConverter.convert(
                            it,
                            context
                        ).getStartTime()
                    ).timeInMillis
                    if (multiAllDayEvents.get(key) == null) {
                        multiAllDayEvents.put(key, mutableListOf(it))
                    } else {
                        multiAllDayEvents[key]?.add(it)
                    }
                    return@forEach
                }
            }
            // Every item that is not grouped arrives here, including items that are not all-day at
            // all, so the result keeps them.
            allDayEvents.add(it)
        }
        // Groups of more than two entries are replaced by one merged entry
        for ((_, value) in multiAllDayEvents) {
            // Example: three multi-day entries starting on the same day get that day's key as
            // their id and are replaced by one merged entry, while a bucket of two keeps both
            // entries unchanged. If merge returns null, the bucket appears in neither form in the
            // result, though its entries still go to updateEvents.
            if (value.size > 2) {
                value.forEach {
                    it.setId(
                        "TODO_ALL_DAY_" + CalendarUtils.startOfDay(
                            EventConverter.convert(
                                it,
                                context
                            ).getStartTime()
                        ).timeInMillis
                    )
                }
                convertedEvents.addAll(value)
                val eventView: WeekViewEntity? = EventMergeHelper.Companion.instance.merge(value)
                eventView?.let {
                    allDayEvents.add(it)
                }
            } else {
                allDayEvents.addAll(value)
            }
        }
        // This runs before the return, so events reflects this call even when nothing merged, in
        // which case it holds an empty list.
        updateEvents(convertedEvents.map {
            EventConverter.convert(it, context)
        })
        return allDayEvents.map {
            EventConverter.convert(it, context)
        }
    }

    fun findEventById(id: String): CalendarEvent? {
        return queryEvents().find { it.getId() == id }
    }

    open fun updateEvents(events: List<CalendarEvent>) {
        this.events = events
    }
}
