package com.alibaba.android.flash.home.guide;

/**
 * One guide item of the minutes home page, parsed from the guide ad content; the fields of the ad
 * it came with are copied onto it.
 */
public class FlashGuideItemData {
    public String resourceType;
    public Long activityId;
    public String contentType;
    public Long currentVersion;
}
