/*
 * Hands out integer ids for calendar days and event chips, both drawn from the single
 * nextVirtualId counter so a day and a chip are not given the same id. Each stored list matches
 * its id list by index: dates with dateVirtualIds, and eventChips with chipVirtualIds. Days are
 * reduced to start of day before they are stored or looked up.
 */
package unnamed

import java.util.Calendar

class CalendarVirtualIds {
    fun getDateForVirtualId(virtualViewId: Int): Calendar? {
        val dateIndex = dateVirtualIds.indexOf(virtualViewId)
        return if (dateIndex != -1) dates[dateIndex] else null
    }

    fun getEventChipForVirtualId(virtualViewId: Int): EventChip? {
        val chipIndex = chipVirtualIds.indexOf(virtualViewId)
        return if (chipIndex != -1) eventChips[chipIndex] else null
    }

    fun getVirtualIdForChip(eventChip: EventChip): Int? =
        chipVirtualIds.getOrNull(eventChips.indexOf(eventChip))

    /**
     * The date is normalized first, so any time within a stored day finds that day's id.
     */
    fun getVirtualIdForDate(date: Calendar): Int? =
        dateVirtualIds.getOrNull(dates.indexOf(CalendarUtils.startOfDay(date)))

    /**
     * Reuses the id of an equal stored day; otherwise appends the day and the current counter,
     * then advances it. For example, with the counter at 5 a new day gets 5 and the counter
     * becomes 6.
     */
    fun assignDateVirtualId(date: Calendar): Int {
        val normalized = CalendarUtils.startOfDay(date)
        val existingIndex = dates.indexOf(normalized)
        return if (existingIndex != -1) {
            dateVirtualIds[existingIndex]
        } else {
            dates.add(normalized)
            val assigned = nextVirtualId
            dateVirtualIds.add(assigned)
            nextVirtualId += 1
            assigned
        }
    }

    /**
     * Returns ids in input order. A chip equal to a stored one replaces it at the same index, so
     * it keeps its id while the newer object is stored; unseen chips get fresh ids.
     */
    fun updateEventChips(newEventChips: List<EventChip>): List<Int> {
        val assignedIds: MutableList<Int> = ArrayList()
        for (eventChip in newEventChips) {
            val existingIndex = eventChips.indexOf(eventChip)
            if (existingIndex != -1) {
                eventChips.removeAt(existingIndex)
                eventChips.add(existingIndex, eventChip)
                assignedIds.add(chipVirtualIds[existingIndex])
            } else {
                eventChips.add(eventChip)
                chipVirtualIds.add(nextVirtualId)
                assignedIds.add(nextVirtualId)
                nextVirtualId = nextVirtualId + 1
            }
        }
        return assignedIds
    }

    var nextVirtualId: Int = 0
    val eventChips: MutableList<EventChip> = ArrayList()
    val dates: MutableList<Calendar> = ArrayList()
    val chipVirtualIds: MutableList<Int> = ArrayList()
    val dateVirtualIds: MutableList<Int> = ArrayList()
}
