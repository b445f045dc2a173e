package com.alibaba.android.calendar.widget;

/**
 * An event as the calendar views show it: what it is about, when it shows, where, and the colors
 * of its card.
 */
public interface ICalendarViewEvent {
    /** The server id of the event. */
    long getEventId();

    String getSubject();

    boolean isAllDay();

    /** Where the event starts in the view, in ms; may differ from the event's own start. */
    long getShowStartTimeMillis();

    long getShowEndTimeMillis();

    String getMeetingRoom();

    String getLocation();

    int getCardStyleTitleColor();

    int getCardStyleBodyColor();

    /** The alpha (0-255) of the title in the plain look, lower for past or declined events. */
    int getCardStyleTitleAlphaInt();

    /** The color of the bar at the card's side. */
    int getIndicatorColor();

    /** Whether the title is struck through: a finished task. */
    boolean shouldShowStrikeThrough();

    /** Opens the event's details, or null when the event has none to open. */
    IDayEventDelegate getDayEventDelegate();
}
