/*
 * Stand-in for the IM client library's discussion thread (outside code, not served by any
 * registry): a side conversation started from a root message of a parent conversation.
 */
package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.List;

public class ConvThreadObject {
    /** Where a thread stands. */
    public enum Status {
        NORMAL,
        CLOSE,
        RECALL
    }

    /** How many of its latest replies a thread keeps. */
    static final int LAST_MSG_COUNT = 5;

    final Message rootMsg;
    final String parentCid;
    volatile Status status = Status.NORMAL;
    final List<Message> lastMsgList = new ArrayList<>();
    /** The number of replies, those that left lastMsgList too. */
    long msgCount;

    ConvThreadObject(Message rootMsg, String parentCid) {
        this.rootMsg = rootMsg;
        this.parentCid = parentCid;
    }

    public Message getRootMsg() {
        return rootMsg;
    }

    public String getParentCid() {
        return parentCid;
    }

    public Status getStatus() {
        return status;
    }

    /** The number of replies in the thread. */
    public long getMsgCount() {
        synchronized (lastMsgList) {
            return msgCount;
        }
    }

    /** The latest replies, newest first. */
    public List<Message> getLastMsgList() {
        synchronized (lastMsgList) {
            return new ArrayList<>(lastMsgList);
        }
    }
}
