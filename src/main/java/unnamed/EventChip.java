package unnamed;

import android.graphics.RectF;

/**
 * An event as the week view draws it: the laid-out event, its calendar data, and the rectangle
 * it was last drawn in (null before it has been drawn).
 */
public class EventChip {
    private final CalendarEvent event;
    private final EventChipData eventData;
    private RectF bounds;

    public EventChip(CalendarEvent event, EventChipData eventData) {
        this.event = event;
        this.eventData = eventData;
    }

    public CalendarEvent getEvent() {
        return event;
    }

    public EventChipData getEventData() {
        return eventData;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /** Whether the point lies in the rectangle the chip was drawn in. */
    public boolean contains(float x, float y) {
        return bounds != null && bounds.contains(x, y);
    }
}
