package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * An attendance card sent in a chat: when the person checked in (milliseconds, as text), whether
 * they were present every working day of the month, and the days they were present so far.
 */
public class AttendanceInfoModel implements Serializable {
    public String checkTime;
    public String isFullTime;
    public String currentMonthAttendDay;

    /** Whether the month is a full-attendance month ("1" or "true"). */
    public boolean getIsFullTime() {
        return "1".equals(isFullTime) || "true".equalsIgnoreCase(isFullTime);
    }
}
