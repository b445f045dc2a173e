package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One cell of a day in the calendar views: the event it shows, the events of the day that did not
 * fit beside it, and the start of that day (ms).
 */
public class DiurnalViewEvent {
    private final ICalendarViewEvent event;
    private final List<ICalendarViewEvent> moreEvents;
    private final long day;

    public DiurnalViewEvent(ICalendarViewEvent event, List<ICalendarViewEvent> moreEvents, long day) {
        this.event = event;
        this.moreEvents = moreEvents == null ? Collections.<ICalendarViewEvent>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(moreEvents));
        this.day = day;
    }

    public ICalendarViewEvent getEvent() {
        return event;
    }

    public List<ICalendarViewEvent> getMoreEvents() {
        return moreEvents;
    }

    public long getDay() {
        return day;
    }
}
