package com.alibaba.lightapp.runtime;

/**
 * Messages a page leaves for the navigation bars of other pages (by their nav ids), kept until
 * the bar they are for consumes them.
 */
public final class NavMessageQueue {
    private NavMessageQueue() {
    }

    /** One message: its id, the key of its kind and its data. */
    public static class Message {
        public final long id;
        public final String key;
        public final String data;

        public Message(long id, String key, String data) {
            this.id = id;
            this.key = key;
            this.data = data;
        }
    }
}
