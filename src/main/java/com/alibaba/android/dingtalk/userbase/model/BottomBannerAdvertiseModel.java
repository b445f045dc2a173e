package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * An ad pushed for the banner at the bottom of the home screen: its id, what it shows, where it
 * leads and when it may be shown.
 */
public class BottomBannerAdvertiseModel implements Serializable {
    public String adId;
    public String title;
    public String imageUrl;
    public String actionUrl;
    public long startTime;
    public long endTime;
}
