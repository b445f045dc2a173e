package unnamed;

import java.util.Calendar;

/**
 * An event as the calendar views lay it out: its id, start and end, and whether it is all-day,
 * runs over several days, or is a finished task.
 */
public class CalendarEvent {
    private final String id;
    private final Calendar startTime;
    private final Calendar endTime;
    private final boolean allDay;
    private final boolean multiDay;
    private final boolean completed;

    public CalendarEvent(String id, Calendar startTime, Calendar endTime, boolean allDay, boolean multiDay,
            boolean completed) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.multiDay = multiDay;
        this.completed = completed;
    }

    public String getId() {
        return id;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isMultiDay() {
        return multiDay;
    }

    public boolean isCompleted() {
        return completed;
    }
}
