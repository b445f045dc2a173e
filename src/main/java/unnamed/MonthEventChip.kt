package unnamed

import com.alibaba.android.calendarui.widget.monthview.MonthViewEvent

data class MonthEventChip(val event: MonthViewEvent, val originalEvent: MonthViewEvent) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore position.
     */
    var position = 0
}
