/*
 * Holds one week-view entry, built through Builder.Entry. The event data is fixed when the Entry
 * is constructed, the setters fill the other fields, and build() returns the entry. Apart from
 * setId, the entry has only getters, so once built its fields change only through setId or through
 * an Entry still holding it. Calendars, style and tag are kept as the objects passed in, not
 * copied.
 */
package com.alibaba.android.calendarui.widget.weekview;

import java.util.Calendar;

/**
 * An entry of the week view: what it shows (title, subtitle, location, color, style), when
 * (start and end, all-day), how it ranks against others (priority), and the event behind it.
 */
public class WeekViewEntity {
    /** The colors an entry is drawn with. */
    public static class Style {
        /**
         * Final fields, so a Style never changes once made; MonthViewEntity uses this same class
         * for its colors.
         */
        public final int textColor;
        public final int backgroundColor;

        public Style(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }
    }

    private String id;
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence location;
    private Calendar startTime;
    private Calendar endTime;
    private boolean allDay;
    private Style style;
    private int priority;
    private Object tag;
    private int color;
    /**
     * Final and set only by the constructor, so the event behind an entry cannot be swapped after
     * the Entry creates it; nothing checks it for null.
     */
    private final Object data;

    private WeekViewEntity(Object data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /**
     * The only setter on the entry itself, so the id can still change after build().
     */
    public void setId(String id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getLocation() {
        return location;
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

    public Style getStyle() {
        return style;
    }

    public int getPriority() {
        return priority;
    }

    public Object getTag() {
        return tag;
    }

    public int getColor() {
        return color;
    }

    /** The event this entry stands for. */
    public Object getData() {
        return data;
    }

    /** Builders of entries. */
    public static class Builder {
        private Builder() {
        }

        /** Builds an entry for an event. */
        public static class Entry {
            /**
             * One entity per Entry: every setter writes into it and build() returns it without
             * copying, so using the Entry again after build() edits the entry already handed out.
             */
            private final WeekViewEntity entity;

            public Entry(Object data) {
                entity = new WeekViewEntity(data);
            }

            public Entry setId(String id) {
                entity.id = id;
                return this;
            }

            public Entry setTitle(CharSequence title) {
                entity.title = title;
                return this;
            }

            public Entry setSubtitle(CharSequence subtitle) {
                entity.subtitle = subtitle;
                return this;
            }

            public Entry setLocation(CharSequence location) {
                entity.location = location;
                return this;
            }

            /**
             * The Calendar is stored as given, so changing it in place later moves this entry's
             * start as well.
             */
            public Entry setStartTime(Calendar startTime) {
                entity.startTime = startTime;
                return this;
            }

            public Entry setEndTime(Calendar endTime) {
                entity.endTime = endTime;
                return this;
            }

            public Entry setAllDay(boolean allDay) {
                entity.allDay = allDay;
                return this;
            }

            public Entry setStyle(Style style) {
                entity.style = style;
                return this;
            }

            public Entry setPriority(int priority) {
                entity.priority = priority;
                return this;
            }

            public Entry setTag(Object tag) {
                entity.tag = tag;
                return this;
            }

            public Entry setColor(int color) {
                entity.color = color;
                return this;
            }

            public WeekViewEntity build() {
                return entity;
            }
        }
    }
}
