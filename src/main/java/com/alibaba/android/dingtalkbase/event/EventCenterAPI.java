package com.alibaba.android.dingtalkbase.event;

/**
 * The events pages tell each other about (such as "the page's data has loaded"), and the listener
 * they are told to.
 */
public class EventCenterAPI {

    /** An event. */
    public static class Event {
    }

    /** Told of an event. */
    public interface EventListener {
        void onEvent(Event event);
    }

    /** A page's data has loaded: result says whether it loaded well. */
    public static class LoadDoneEvent extends Event {
        public Boolean result;
    }
}
