package com.alibaba.android.mozisdk.conf.meetinggroup;

/** The meeting's breakout groups, as this client sees them. */
public interface MeetingGroupService {
    /** Whether this client is in the main meeting rather than in a breakout group. */
    boolean isMainGroup();
}
