package com.alibaba.dingtalk.memory.monitor;

import android.app.ActivityManager;
import android.content.Context;

import unnamed.AppContextHolder;

/**
 * How much RAM the device has, from LOW to HIGH (declaration order, so levels compare).
 */
public enum DeviceRamLevel {
    LOW, MEDIUM, HIGH;

    private static final long GB = 1024L * 1024L * 1024L;

    private static volatile DeviceRamLevel current;

    /** The level of this device, read once from the system's total memory (LOW when unknown). */
    public static DeviceRamLevel current() {
        DeviceRamLevel level = current;
        if (level == null) {
            level = of(totalMemory());
            current = level;
        }
        return level;
    }

    /** HIGH from 6 GB, MEDIUM from 3 GB, else LOW. */
    public static DeviceRamLevel of(long totalBytes) {
        if (totalBytes >= 6 * GB) {
            return HIGH;
        }
        if (totalBytes >= 3 * GB) {
            return MEDIUM;
        }
        return LOW;
    }

    private static long totalMemory() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
