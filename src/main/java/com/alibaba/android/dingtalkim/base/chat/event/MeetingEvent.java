package com.alibaba.android.dingtalkim.base.chat.event;

import android.content.Context;

import java.util.Map;

/**
 * A meeting action raised in the chat: its kind, the screen it came from and its parameters
 * (for SEND_MEETING, "cid" is the conversation to open).
 */
public class MeetingEvent {

    /** The kinds of meeting events. */
    public enum MeetingEventType {
        SEND_MEETING
    }

    private final MeetingEventType eventType;
    private final Context context;
    private final Map<String, Object> params;

    public MeetingEvent(MeetingEventType eventType, Context context, Map<String, Object> params) {
        this.eventType = eventType;
        this.context = context;
        this.params = params;
    }

    public MeetingEventType getEventType() {
        return eventType;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
