/*
 * Lists the devices the account is signed in on, each with its id, name and sign-in time.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices the account is signed in on.
 */
public class DeviceLoginInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null, so callers may iterate or add without a null check.
     */
    public List<Device> deviceList = new ArrayList<>();

    /** One signed-in device. */
    public static class Device implements Serializable {
        private static final long serialVersionUID = 1L;

        public String deviceId;
        public String deviceName;
        public long loginTime;
    }
}
