package com.alibaba.android.user.contact.organization.commoncontact;

import java.util.List;

/**
 * The screen that hosts the calendar attendee email picker and keeps the chosen emails.
 */
public interface CalendarAttendeeEmailPickerHost {

    /** The emails chosen so far. */
    List<String> getCalendarAttendeeSelectedEmails();

    /**
     * Adds the email to the chosen ones, or removes it when chosen already; true when the
     * selection changed.
     */
    boolean toggleCalendarAttendeeEmail(String email, String name, String avatar);
}
