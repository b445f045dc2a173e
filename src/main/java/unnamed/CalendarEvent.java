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
    private final Style style = new Style();
    private boolean preferred;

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

    /** Whether this event wins when it overlaps another one at a tapped point. */
    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    /** How the event's text is drawn; change its fields to restyle the event. */
    public Style getStyle() {
        return style;
    }

    /** The event's own text colour, or null for the view's default. */
    public static class Style {
        public Integer textColor;
    }

    /** An event at set times of a day (not all-day). */
    public static class TimedEvent extends CalendarEvent {
        public TimedEvent(String id, Calendar startTime, Calendar endTime, boolean completed) {
            super(id, startTime, endTime, false, false, completed);
        }
    }
}
