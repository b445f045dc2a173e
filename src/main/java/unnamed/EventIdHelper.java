package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * The ids an event is known by.
 */
public final class EventIdHelper {
    private EventIdHelper() {
    }

    /** The event's server id; none for an event not yet saved (id 0). */
    public static long[] getIds(ICalendarViewEvent event) {
        long id = event.getEventId();
        return id != 0 ? new long[]{id} : new long[0];
    }
}
