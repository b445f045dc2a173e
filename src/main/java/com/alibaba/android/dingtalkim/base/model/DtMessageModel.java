package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A chat message as web pages and mini apps see it (turned to and from JSON), with its info.
 */
public class DtMessageModel implements Serializable {

    /** The ids of a message. */
    public static class Info implements Serializable {
        /** The sender's own id for the message before the server gave it one. */
        public String localId;
    }

    public Info info;
}
