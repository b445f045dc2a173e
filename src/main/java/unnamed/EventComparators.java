package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.Comparator;

/**
 * Orders of calendar events.
 */
public final class EventComparators {
    /** Earlier shown start first; events that start together keep their order. */
    public static final Comparator<ICalendarViewEvent> START_TIME_ORDER = new Comparator<ICalendarViewEvent>() {
        @Override
        public int compare(ICalendarViewEvent o1, ICalendarViewEvent o2) {
            return Long.compare(o1.getShowStartTimeMillis(), o2.getShowStartTimeMillis());
        }
    };

    private EventComparators() {
    }
}
