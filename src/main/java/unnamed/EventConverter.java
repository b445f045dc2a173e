package unnamed;

import android.content.Context;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity;

import java.util.Calendar;

/**
 * Turns week view entries into the events the views lay out.
 */
public final class EventConverter {
    private EventConverter() {
    }

    /**
     * The event of the entry. It is a finished task when the calendar event behind it is drawn
     * struck through; it runs over several days when it ends on a later day than it starts.
     */
    public static CalendarEvent convert(WeekViewEntity entity, Context context) {
        Calendar start = entity.getStartTime();
        Calendar end = entity.getEndTime();
        boolean multiDay = start != null && end != null
                && (start.get(Calendar.YEAR) != end.get(Calendar.YEAR)
                || start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR));
        Object data = entity.getData();
        boolean completed = data instanceof ICalendarViewEvent && ((ICalendarViewEvent) data).shouldShowStrikeThrough();
        return new CalendarEvent(entity.getId(), start, end, entity.isAllDay(), multiDay, completed);
    }
}
