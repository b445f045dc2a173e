package unnamed;

/**
 * The calendar data behind an event chip: the event's id and title, and whether it is all-day
 * and, if so, bound to a fixed date (the same date in every time zone).
 */
public interface EventChipData {
    String getEventId();

    CharSequence getTitle();

    boolean isAllDay();

    boolean isFixedDate();
}
