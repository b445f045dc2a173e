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

    final Message rootMsg;
    final String parentCid;
    volatile Status status = Status.NORMAL;
    final List<Message> lastMsgList = new ArrayList<>();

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
            return lastMsgList.size();
        }
    }

    /** The latest replies, oldest first. */
    public List<Message> getLastMsgList() {
        synchronized (lastMsgList) {
            return new ArrayList<>(lastMsgList);
        }
    }
}
