package com.dingtalk.deviceStatus;

/** What a user's device reports about itself: its kind and whether it is live (1). */
public interface IDeviceStatusInfo {
    int getDeviceType();

    int getOnLiveValue();
}
