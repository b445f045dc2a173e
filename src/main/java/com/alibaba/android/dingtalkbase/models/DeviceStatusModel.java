package com.alibaba.android.dingtalkbase.models;

/** What the app knows of the user's other logged-in devices; set up once after login. */
public final class DeviceStatusModel {
    private static final DeviceStatusModel INSTANCE = new DeviceStatusModel();

    private volatile boolean initialized;

    private DeviceStatusModel() {
    }

    public static DeviceStatusModel getInstance() {
        return INSTANCE;
    }

    /** Starts following the devices' status; later calls do nothing. */
    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
