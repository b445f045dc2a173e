/*
 * Stand-in for the card template engine's event (outside code, not served by any registry): an
 * event raised by a template view, named by its id.
 */
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    private final long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
