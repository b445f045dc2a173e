package com.alibaba.android.user.idl.models;

import com.laiwang.idl.Marshal;

/**
 * Wire model of one reminder that the account logged in on a new device.
 */
public class NewDeviceReminderModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
