/*
 * Pairs a month-view entity with its source entity, plus a mutable position that stays out of
 * equals and hashCode.
 */
package unnamed

import com.alibaba.android.calendarui.widget.monthview.MonthViewEntity

data class MonthEventChip(val event: MonthViewEntity, val originalEvent: MonthViewEntity) {
    var position = 0
}
