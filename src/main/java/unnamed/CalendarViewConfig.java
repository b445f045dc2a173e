package unnamed;

import com.alibaba.android.calendarui.widget.base.HeaderEventEnum;
import com.alibaba.android.calendarui.widget.monthview.MonthViewEntity;
import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity;

import java.util.Calendar;
import java.util.List;

/**
 * What the calendar views show and how they word it. The defaults show everything plainly;
 * providers override what their calendar does differently, e.g. folding a day's tasks into one
 * entry.
 */
public class CalendarViewConfig {

    /** The one entry standing for a day's entries in the week view, or null to show them all. */
    public WeekViewEntity pickWeekViewEntity(List<WeekViewEntity> entityList) {
        return null;
    }

    /** The one entry standing for a day's entries in the month view, or null to show them all. */
    public MonthViewEntity pickMonthViewEntity(List<MonthViewEntity> entityList) {
        return null;
    }

    /** The time range of an entry as shown on a day, e.g. "09:00-10:00". */
    public String formatEventTimeRange(MonthViewEntity event, long beginMillis, long endMillis, long dayStartMillis) {
        return EventTextFormatter.formatTimeRange(beginMillis, endMillis, dayStartMillis, event.isAllDay(),
                event.isMultiDay(), event.isOver24Hours(), "");
    }

    /** The line that sums an event up in lists; empty for unknown events. */
    public CharSequence getEventSummary(Object event, long dayStartTimeMillis, boolean spannable, boolean showShareIcon) {
        return "";
    }

    public HeaderEventEnum getHeaderEventType() {
        return HeaderEventEnum.AllDay;
    }

    /** The ids of the event data; empty for unknown data. */
    public long[] getEventIds(Object eventData) {
        return new long[0];
    }

    public boolean isWeekTitleHidden() {
        return false;
    }

    public boolean isMonthEventsHidden() {
        return false;
    }

    public boolean isAgendaHidden() {
        return false;
    }

    public boolean isShowLunar() {
        return false;
    }

    public boolean isShowWeekNumber() {
        return false;
    }

    public boolean isShowTodayHighlight() {
        return true;
    }

    public boolean isShowEventDot() {
        return true;
    }

    public boolean isShowHeaderDivider() {
        return true;
    }

    public boolean isShowTimeLine() {
        return true;
    }

    public boolean isShowAllDayBar() {
        return true;
    }

    public boolean isShowMultiDayEvents() {
        return true;
    }

    public boolean isShowCurrentTime() {
        return true;
    }

    public boolean isShowCornerMark() {
        return false;
    }

    public int getColumnCount() {
        return 7;
    }

    /** The label of entries that did not fit, e.g. "+3". */
    public String formatOverflowCount(int eventsCount) {
        return "+" + eventsCount;
    }

    public String getMoreItemLabel(int eventsCount) {
        return formatOverflowCount(eventsCount);
    }

    public int getHardLineColor() {
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color);
    }

    public int getLevel4Color() {
        return ResourceUtils.getColor(R.color.ui_common_level4_base_color);
    }

    public int getLevel3Color() {
        return ResourceUtils.getColor(R.color.ui_common_level3_base_color);
    }

    /** A copy of the calendar moved to the start of its day, e.g. as a key for the day. */
    public Calendar toCalendar(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
