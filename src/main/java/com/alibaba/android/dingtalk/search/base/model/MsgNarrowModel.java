package com.alibaba.android.dingtalk.search.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * Narrows a message search: only these chats, only messages from these users, only messages sent
 * in a time span (start and end in milliseconds; 0 leaves that side open).
 */
public class MsgNarrowModel implements Serializable {
    private static final long serialVersionUID = -4719926230465104772L;

    private List<String> cids;
    private List<Long> uids;
    private long fromTime;
    private long endTime;

    public MsgNarrowModel() {
    }

    public MsgNarrowModel(List<String> cids, List<Long> uids, long fromTime, long endTime) {
        this.cids = cids;
        this.uids = uids;
        this.fromTime = fromTime;
        this.endTime = endTime;
    }

    public List<String> getCids() {
        return cids;
    }

    public void setCids(List<String> cids) {
        this.cids = cids;
    }

    public List<Long> getUids() {
        return uids;
    }

    public void setUids(List<Long> uids) {
        this.uids = uids;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTimeSpan(long fromTime, long endTime) {
        this.fromTime = fromTime;
        this.endTime = endTime;
    }
}
