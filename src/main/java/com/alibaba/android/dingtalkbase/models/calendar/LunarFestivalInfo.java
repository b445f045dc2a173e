package com.alibaba.android.dingtalkbase.models.calendar;

/**
 * What the Chinese calendar says about a day: a festival on its Gregorian date, a festival on its
 * lunar date, the solar term starting on it, and the lunar date itself. Empty strings where there
 * is none.
 */
public class LunarFestivalInfo {
    public String gregorianChineseFestival = "";
    public String lunarFestival = "";
    public String solarTerm = "";
    public String lunarData = "";
}
