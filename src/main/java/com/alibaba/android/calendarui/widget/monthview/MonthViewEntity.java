/*
 * Holds one month-view entry as a set of fields with getters only, so entries are made through
 * Builder.Entry. It copies every field of an existing entry, lets the setters overwrite chosen
 * ones, and build() hands the entry out. The copy is shallow: the start and end Calendars, the
 * style, the tag and the event data are the same objects as in the source, so changing a Calendar
 * in place changes both entries.
 */
package com.alibaba.android.calendarui.widget.monthview;

import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity;

import java.util.Calendar;

/**
 * An entry of the month view: what it shows, when, its state (cancelled, finished) and the event
 * behind it.
 */
public class MonthViewEntity {
    private String id;
    private int color;
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence location;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private boolean allDay;
    private boolean cancelled;
    private boolean multiDay;
    private boolean over24Hours;
    private boolean finished;
    private WeekViewEntity.Style style;
    private int priority;
    private Object tag;
    /**
     * Filled only by copying from a source entry in Builder.Entry; no setter changes it.
     */
    private Object eventData;

    /**
     * Private, so within this class only Builder.Entry creates entries.
     */
    private MonthViewEntity() {
    }

    public String getId() {
        return id;
    }

    public int getColor() {
        return color;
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

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Whether the entry runs over more than one day. */
    public boolean isMultiDay() {
        return multiDay;
    }

    public boolean isOver24Hours() {
        return over24Hours;
    }

    public boolean isFinished() {
        return finished;
    }

    public WeekViewEntity.Style getStyle() {
        return style;
    }

    public int getPriority() {
        return priority;
    }

    public Object getTag() {
        return tag;
    }

    /** The event this entry stands for. */
    public Object getEventData() {
        return eventData;
    }

    /** Builders of entries. */
    public static class Builder {
        /**
         * Builder has no instances; it only groups the Entry builder.
         */
        private Builder() {
        }

        /** Builds an entry, starting from a copy of another one. */
        public static class Entry {
            /**
             * Created together with the Entry, so every setter edits this one object, and setters
             * called after build() still change the entry already returned.
             */
            private final MonthViewEntity entity = new MonthViewEntity();

            /**
             * source must not be null, since its fields are read directly. For example, new
             * Entry(old).setTitle("Lunch").build() gives a new entry equal to old except its
             * title, while its Calendars stay the ones old holds.
             */
            public Entry(MonthViewEntity source) {
                entity.id = source.id;
                entity.color = source.color;
                entity.title = source.title;
                entity.subtitle = source.subtitle;
                entity.location = source.location;
                // Only the reference is copied, so calling set on this Calendar later moves the
                // source entry's start too; pass a new Calendar to setStartCalendar to keep them
                // apart.
                entity.startCalendar = source.startCalendar;
                entity.endCalendar = source.endCalendar;
                entity.allDay = source.allDay;
                entity.cancelled = source.cancelled;
                entity.multiDay = source.multiDay;
                entity.over24Hours = source.over24Hours;
                entity.finished = source.finished;
                entity.style = source.style;
                entity.priority = source.priority;
                entity.tag = source.tag;
                // The event data is copied here and nowhere else; Entry has no setter for it.
                entity.eventData = source.eventData;
            }

            public Entry setId(String id) {
                entity.id = id;
                return this;
            }

            public Entry setColor(int color) {
                entity.color = color;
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

            public Entry setStartCalendar(Calendar startCalendar) {
                entity.startCalendar = startCalendar;
                return this;
            }

            public Entry setEndCalendar(Calendar endCalendar) {
                entity.endCalendar = endCalendar;
                return this;
            }

            public Entry setAllDay(boolean allDay) {
                entity.allDay = allDay;
                return this;
            }

            public Entry setCancelled(boolean cancelled) {
                entity.cancelled = cancelled;
                return this;
            }

            public Entry setMultiDay(boolean multiDay) {
                entity.multiDay = multiDay;
                return this;
            }

            public Entry setOver24Hours(boolean over24Hours) {
                entity.over24Hours = over24Hours;
                return this;
            }

            public Entry setFinished(boolean finished) {
                entity.finished = finished;
                return this;
            }

            public Entry setStyle(WeekViewEntity.Style style) {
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

            /**
             * Returns the entity itself, not a copy, so calling build() twice gives the same
             * object.
             */
            public MonthViewEntity build() {
                return entity;
            }
        }
    }
}
