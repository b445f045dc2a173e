package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;

/**
 * Hears the devices the account is signed in on whenever they change.
 */
public interface IDeviceStatusChangeListener {
    void onDeviceStatusChanged(DeviceLoginInfoObject info);
}
