package com.alibaba.android.teleplugin.home.video.entity;

/** The kind of an entry of the meeting schedule list. */
public enum AvScheduleListItemType {
    /** A scheduled meeting. */
    CONF,
    /** A meeting or live stream that is running now. */
    LIVING
}
