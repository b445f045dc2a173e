package com.alibaba.android.user.model;

import java.io.Serializable;

/**
 * The time-zone list the server sends: its etag, whether the stored copy must be replaced, and
 * the list itself as text.
 */
public class TimezoneInfosObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String etag;
    public Boolean needUpdate;
    public String timezoneInfos;
}
