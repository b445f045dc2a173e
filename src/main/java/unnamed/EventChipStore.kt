/*
 * Indexes calendar event chips by day in two maps, one for all-day chips and one for timed chips,
 * plus one pending chip held outside both maps. addChips picks the map and key for each chip, and
 * putChip replaces a chip with the same event id in place, carrying over its bounds. Day queries
 * merge the pending chip when its start day matches, and findChipAt hit-tests every chip in both
 * maps. The concurrent map and copy-on-write lists let readers iterate while lists change.
 */
package unnamed

import android.graphics.RectF
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class EventChipStore {

    /**
     * Keys are start-of-day millis from CalendarUtils.startOfDay, except that the all-day map can
     * also hold DateKeyUtils keys.
     */
    val normalChipsByDate: ConcurrentHashMap<Long, CopyOnWriteArrayList<EventChip>> = ConcurrentHashMap()
    val allDayChipsByDate: ConcurrentHashMap<Long, CopyOnWriteArrayList<EventChip>> = ConcurrentHashMap()
    /**
     * Kept outside both maps, so clear and removeChipsNotIn leave it in place.
     */
    private var pendingChip: EventChip? = null

    fun addChips(eventChips: List<EventChip>) {
        for (eventChip in eventChips) {
            val timeInMillis: Long = CalendarUtils.startOfDay(eventChip.getEvent().getStartTime()).getTimeInMillis()
            if (eventChip.getEventData().isAllDay()) {
                // Only with the config enabled and a fixed date does the key come from
                // DateKeyUtils; otherwise it is start-of-day millis like timed chips, which is the
                // only key the day lookups query.
                if (EventMergeHelper.getConfig().isAllDayDateKeyEnabled()) {
                    if (eventChip.getEventData().isFixedDate()) {
                        putChip(this.allDayChipsByDate, DateKeyUtils.toDateKey(eventChip.getEvent().getStartTime().getTime().getTime()), eventChip)
                    } else {
                        putChip(this.allDayChipsByDate, CalendarUtils.startOfDay(eventChip.getEvent().getStartTime()).getTimeInMillis(), eventChip)
                    }
                } else {
                    putChip(this.allDayChipsByDate, timeInMillis, eventChip)
                }
            } else {
                putChip(this.normalChipsByDate, timeInMillis, eventChip)
            }
        }
    }

    fun putChip(concurrentHashMap: ConcurrentHashMap<Long, CopyOnWriteArrayList<EventChip>>, dateKey: Long, eventChip: EventChip) {
        // A chip whose event id is already in the day's list takes the old chip's index and
        // bounds; otherwise it is appended. Within one addChips call, a later duplicate id
        // replaces an earlier one.
        val copyOnWriteArrayList: CopyOnWriteArrayList<EventChip> = concurrentHashMap[dateKey] ?: CopyOnWriteArrayList()
        val indexOfFirst = copyOnWriteArrayList.indexOfFirst { it.getEvent().getId() == eventChip.getEvent().getId() }
        
        if (indexOfFirst != -1) {
            val removedChip = copyOnWriteArrayList.removeAt(indexOfFirst)
            eventChip.setBounds(removedChip.getBounds())
            copyOnWriteArrayList.add(indexOfFirst, eventChip)
        } else {
            copyOnWriteArrayList.add(eventChip)
        }
        copyOnWriteArrayList.let { concurrentHashMap.put(dateKey, it) }
    }

    /**
     * For each day, all-day chips come first, then timed chips, then the pending chip; a day
     * listed twice yields its chips twice.
     */
    fun getChipsForDates(dateRange: List<Calendar>): List<EventChip> {
        val chipsForDates = mutableListOf<EventChip>()
        for (calendar in dateRange) {
            chipsForDates.addAll(this.allDayChipsByDate[CalendarUtils.startOfDay(calendar).getTimeInMillis()] ?: emptyList())
            chipsForDates.addAll(this.normalChipsByDate[CalendarUtils.startOfDay(calendar).getTimeInMillis()] ?: emptyList())
            pendingChip?.let {
                if (CalendarUtils.startOfDay(it.getEvent().getStartTime()).getTimeInMillis() == CalendarUtils.startOfDay(calendar).getTimeInMillis()) {
                    chipsForDates.add(it)
                }
            }
        }
        return chipsForDates
    }

    fun clear() {
        allDayChipsByDate.clear()
        normalChipsByDate.clear()
    }

    /**
     * With exactly two hits, the chip whose event isPreferred wins, or null if neither is.
     * Otherwise the first hit wins, and timed chips precede all-day chips.
     */
    fun findChipAt(x: Float, y: Float): EventChip? {
        val matchingChips = getAllChips().filter { it.contains(x, y) }
        
        return when {
            matchingChips.isEmpty() -> null
            matchingChips.size == 2 -> matchingChips.firstOrNull { it.getEvent().isPreferred() }
            else -> matchingChips.firstOrNull()
        }
    }

    /**
     * Only timed chips plus the pending chip, with no all-day chips.
     */
    fun getChipsForDay(date: Calendar): List<EventChip> {
        val chipsForDay = mutableListOf<EventChip>()
        chipsForDay.addAll(this.normalChipsByDate[CalendarUtils.startOfDay(date).getTimeInMillis()] ?: emptyList())
        pendingChip?.let {
            if (CalendarUtils.startOfDay(it.getEvent().getStartTime()).getTimeInMillis() == CalendarUtils.startOfDay(date).getTimeInMillis()) {
                chipsForDay.add(it)
            }
        }
        return chipsForDay
    }

    /**
     * Matches on getEventData().getEventId(), while putChip matches on getEvent().getId(). Emptied
     * lists stay in the map under their keys.
     */
    fun removeChipsNotIn(allEventIdList: List<String>) {
        for ((key, value) in this.normalChipsByDate.entries) {
            val chipsToRemove = mutableListOf<EventChip>()
            for (eventChip in value) {
                if (!allEventIdList.contains(eventChip.getEventData().getEventId())) {
                    chipsToRemove.add(eventChip)
                }
            }
            value.removeAll(chipsToRemove)
            logRemovedChips(chipsToRemove)
        }
        for ((key, value) in this.allDayChipsByDate.entries) {
            val chipsToRemove = mutableListOf<EventChip>()
            for (eventChip in value) {
                if (!allEventIdList.contains(eventChip.getEventData().getEventId())) {
                    chipsToRemove.add(eventChip)
                }
            }
            value.removeAll(chipsToRemove)
            logRemovedChips(chipsToRemove)
        }
    }

    /**
     * The maps are cleared first, so no bounds carry over to the new chips.
     */
    fun replaceChips(eventChips: List<EventChip>) {
        clear()
        addChips(eventChips)
    }

    fun setPendingChip(eventChip: EventChip?) {
        // A new chip inherits the bounds of the previous pending chip when that chip has bounds;
        // null clears the pending chip.
        eventChip?.let { newChip ->
            pendingChip?.let { oldChip ->
                oldChip.getBounds()?.let { rect: RectF ->
                    newChip.setBounds(rect)
                }
            }
            pendingChip = newChip
        } ?: run {
            pendingChip = null
        }
    }

    fun logRemovedChips(list: List<EventChip>?) {
        list ?: return
        
        for (eventChip in list) {
            EventMergeHelper.getLogger()?.log("[removeNotExistEvent]: title-" + eventChip.getEventData()?.getTitle()?.toString() + ", id-" + eventChip.getEventData()?.getEventId())
        }
    }

    /**
     * Returns the stored list itself rather than a snapshot, or an empty list when the day has
     * none.
     */
    fun getAllDayChipsForDate(date: Calendar): List<EventChip> {
        val key = CalendarUtils.startOfDay(date).getTimeInMillis()
        return allDayChipsByDate[key] ?: emptyList()
    }

    fun getAllChips(): List<EventChip> {
        // Timed chips come before all-day chips, and the pending chip is not included.
        return this.normalChipsByDate.values.flatten() + this.allDayChipsByDate.values.flatten()
    }

    fun getPendingChip(): EventChip? {
        return this.pendingChip
    }
}
