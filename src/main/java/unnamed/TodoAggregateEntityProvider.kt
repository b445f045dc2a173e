package unnamed

import com.alibaba.android.calendar.widget.ICalendarViewEvent
import com.alibaba.android.calendarui.widget.base.HeaderEventEnum
import com.alibaba.android.calendarui.widget.monthview.MonthViewEntity
import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity
import java.util.Calendar

/**
 * 待办日程聚合
 */
class TodoAggregateEntityProvider : CalendarViewConfig() {
    override fun pickWeekViewEntity(entityList: List<WeekViewEntity>): WeekViewEntity? {
        val pickEntity: WeekViewEntity?
        var tips = ""
        // Completion is judged by converting each entity's data through EventConverter with the
        // app context. The month path instead reads the entity's own isFinished flag.
        val handledList = mutableListOf<WeekViewEntity>()
        val notHandledList = mutableListOf<WeekViewEntity>()
        entityList.forEach {
            if (EventConverter.convert(it, ResourceUtils.getContext()).isCompleted()) {
                handledList.add(it)
            } else {
                notHandledList.add(it)
            }
        }
        // Unfinished entries take priority. With 2 finished and 3 unfinished, the title uses the
        // wait-handle string with 3, and the first unfinished entry is picked. The all-finish
        // string with the finished count applies only when every entry is finished, and an empty
        // list picks nothing.
        if (notHandledList.isEmpty() && handledList.isNotEmpty()) {
            tips =
                String.format(ResourceUtils.getString(R.string.dt_calendar_task_all_finish), handledList.size)
            pickEntity = handledList[0]
        } else if (notHandledList.isNotEmpty()) {
            tips = String.format(
                ResourceUtils.getString(R.string.dt_calendar_task_wait_handle),
                notHandledList.size
            )
            pickEntity = notHandledList[0]
        } else {
            pickEntity = null
        }
        // The tracking event fires only when an aggregate is built, so an empty list returns null
        // without tracking.
        if (pickEntity != null) {
            WeatherTracker.trackEvent("dt_calendar_aggregated_todo_all_day")
            // The entity's data must be an ICalendarViewEvent, or this cast throws
            // ClassCastException. Its title color and strike-through flag style the count title.
            val event = pickEntity.getData() as ICalendarViewEvent
            val taskTitle = SpannableHelper.buildTitle(
                tips,
                event.cardStyleTitleColor,
                DimenUtils.getDimension(R.dimen.calendar_day_events_view_title_icon_size),
                event.shouldShowStrikeThrough()
            )
            // Apart from the title and id, every field set here is copied from the picked entity,
            // so the aggregate keeps its time span, style, priority, tag and color. The id
            // contains the start time in milliseconds, so aggregates with different start times
            // get different ids.
            return WeekViewEntity.Builder.Entry(pickEntity.getData()).setEndTime(pickEntity.getEndTime())
                .setTitle(taskTitle)
                .setId("TODO_ALL_DAY_" + toCalendar(pickEntity.getStartTime()).timeInMillis + "}")
                .setStartTime(pickEntity.getStartTime())
                .setSubtitle(pickEntity.getSubtitle()).setLocation(pickEntity.getLocation()).setAllDay(pickEntity.isAllDay())
                .setStyle(pickEntity.getStyle()).setPriority(pickEntity.getPriority()).setTag(pickEntity.getTag())
                .setColor(pickEntity.getColor()).build()
        }
        return null
    }

    override fun pickMonthViewEntity(entityList: List<MonthViewEntity>): MonthViewEntity? {
        val pickEntity: MonthViewEntity?
        var tips = ""
        val handledList = mutableListOf<MonthViewEntity>()
        val notHandledList = mutableListOf<MonthViewEntity>()
        entityList.forEach {
            if (it.isFinished()) {
                handledList.add(it)
            } else {
                notHandledList.add(it)
            }
        }
        // This uses the same selection rule as the week view: the first unfinished entry if there
        // is one, otherwise the first finished entry, otherwise null.
        if (notHandledList.isEmpty() && handledList.isNotEmpty()) {
            tips =
                String.format(ResourceUtils.getString(R.string.dt_calendar_task_all_finish), handledList.size)
            pickEntity = handledList[0]
        } else if (notHandledList.isNotEmpty()) {
            tips = String.format(
                ResourceUtils.getString(R.string.dt_calendar_task_wait_handle),
                notHandledList.size
            )
            pickEntity = notHandledList[0]
        } else {
            pickEntity = null
        }
        if (pickEntity != null) {
            WeatherTracker.trackEvent("dt_calendar_aggregated_todo_all_day")
            // New Calendar instances take the picked entity's start and end millis. The built
            // entry therefore holds its own Calendar objects rather than the ones the picked
            // entity returned.
            val startCalendar: Calendar = Calendar.getInstance()
            startCalendar.setTimeInMillis(pickEntity.getStartCalendar().getTimeInMillis())
            val endCalendar: Calendar = Calendar.getInstance()
            endCalendar.setTimeInMillis(pickEntity.getEndCalendar().getTimeInMillis())
            val event = pickEntity.getEventData() as ICalendarViewEvent
            val taskTitle = SpannableHelper.buildTitle(
                tips,
                event.cardStyleTitleColor,
                DimenUtils.getDimension(R.dimen.calendar_month_events_task_title_icon_size),
                event.shouldShowStrikeThrough()
            )
            // The builder starts from the picked entity and then sets each field explicitly; only
            // the id and title get aggregate values. The title icon uses the month task size
            // rather than the day-view size.
            return MonthViewEntity.Builder.Entry(pickEntity)
                .setId("TODO_ALL_DAY_" + toCalendar(pickEntity.getStartCalendar()).timeInMillis + "}")
                .setColor(pickEntity.getColor())
                .setTitle(taskTitle)
                .setStartCalendar(startCalendar)
                .setEndCalendar(endCalendar)
                .setAllDay(pickEntity.isAllDay())
                .setCancelled(pickEntity.isCancelled())
                .setMultiDay(pickEntity.isMultiDay())
                .setOver24Hours(pickEntity.isOver24Hours())
                .setFinished(pickEntity.isFinished())
                .setSubtitle(pickEntity.getSubtitle())
                .setLocation(pickEntity.getLocation())
                .setStyle(pickEntity.getStyle())
                .setPriority(pickEntity.getPriority())
                .setTag(pickEntity.getTag())
                .build()
        }
        return null
    }

    override fun formatEventTimeRange(
        event: MonthViewEntity,
        beginMillis: Long,
        endMillis: Long,
        dayStartMillis: Long
    ): String {
        // Building the time spec casts the event data to ICalendarViewEvent, so any other data
        // type makes this call throw.
        return EventTextFormatter.formatTimeRange(
            beginMillis,
            endMillis,
            dayStartMillis,
            event.isAllDay(),
            event.isMultiDay(),
            event.isOver24Hours(),
            SpannableHelper.buildTimeSpec(event.getEventData() as ICalendarViewEvent, dayStartMillis)
        )
    }

    /**
     * Any event that is not an ICalendarViewEvent gives an empty summary. The raw summary is
     * flattened to a plain string before formatting. The spannable flag decides whether the styled
     * version, with an optional share icon, is returned.
     */
    override fun getEventSummary(event: Any, dayStartTimeMillis: Long, spannable: Boolean, showShareIcon: Boolean): CharSequence {
        if (event is ICalendarViewEvent) {
            val rawText = SpannableHelper.buildSummary(event, dayStartTimeMillis).toString()
            val summaryText = EventTextFormatter.formatSummary(event, rawText)
            if (spannable) {
                return EventTextFormatter.formatSpannableSummary(event, summaryText, showShareIcon)
            }
            return summaryText
        }
        return ""
    }

    override fun getHeaderEventType(): HeaderEventEnum {
        // A settings flag selects between the AllDayAndMultiDayOver24Hour header mode and the
        // AllDay mode.
        return if (EventSettings.isAllDayAndMultiDayOver24Hour()) HeaderEventEnum.AllDayAndMultiDayOver24Hour else HeaderEventEnum.AllDay
    }

    override fun getEventIds(eventData: Any): LongArray {
        // Data that is not an ICalendarViewEvent yields an empty array rather than null.
        return if (eventData is ICalendarViewEvent) {
            EventIdHelper.getIds(eventData)
        } else {
            longArrayOf()
        }
    }

    override fun isWeekTitleHidden(): Boolean {
        return WeekSettings.isEnabled()
    }

    /**
     * This provider always hides month events and the agenda, whatever the settings say.
     */
    override fun isMonthEventsHidden(): Boolean {
        return true
    }

    override fun isAgendaHidden(): Boolean {
        return true
    }

    override fun isShowLunar(): Boolean {
        return CalendarDisplaySettings.isLunarShown()
    }

    override fun isShowWeekNumber(): Boolean {
        return CalendarDisplaySettings.isWeekNumberShown()
    }

    override fun isShowTodayHighlight(): Boolean {
        return CalendarDisplaySettings.isTodayHighlightShown()
    }

    override fun isShowEventDot(): Boolean {
        return true
    }

    override fun isShowHeaderDivider(): Boolean {
        return CalendarDisplaySettings.isHeaderDividerShown()
    }

    override fun isShowTimeLine(): Boolean {
        return CalendarDisplaySettings.isTimeLineShown()
    }

    override fun isShowAllDayBar(): Boolean {
        return CalendarDisplaySettings.isAllDayBarShown()
    }

    override fun isShowMultiDayEvents(): Boolean {
        return true
    }

    override fun isShowCurrentTime(): Boolean {
        return true
    }

    override fun isShowCornerMark(): Boolean {
        return CalendarDisplaySettings.isCornerMarkShown()
    }

    /**
     * Uses the largest day-of-week value of the provider's calendar, which is 7 for a Gregorian
     * calendar, so there is one column per weekday.
     */
    override fun getColumnCount(): Int {
        return CalendarProvider.getCalendar().getActualMaximum(Calendar.DAY_OF_WEEK)
    }

    /**
     * For example, 4 hidden events give "+4".
     */
    override fun formatOverflowCount(eventsCount: Int): String {
        return "+$eventsCount"
    }

    override fun getMoreItemLabel(eventsCount: Int): String {
        return String.format(ResourceUtils.getString(R.string.dt_calendar_more_item_AT), eventsCount)
    }

    override fun getHardLineColor(): Int {
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color)
    }

    override fun getLevel4Color(): Int {
        return ResourceUtils.getColor(R.color.ui_common_level4_base_color)
    }

    override fun getLevel3Color(): Int {
        return ResourceUtils.getColor(R.color.ui_common_level3_base_color)
    }
}
