package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Events of one time slot drawn as a single block.
 */
public class MergedEvent {
    private final List<ICalendarViewEvent> events;

    public MergedEvent(List<ICalendarViewEvent> events) {
        this.events = Collections.unmodifiableList(new ArrayList<>(events));
    }

    public List<ICalendarViewEvent> getEvents() {
        return events;
    }
}
