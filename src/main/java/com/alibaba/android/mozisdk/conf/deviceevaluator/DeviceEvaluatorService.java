package com.alibaba.android.mozisdk.conf.deviceevaluator;

import com.alibaba.dingtalk.memory.monitor.DeviceRamLevel;

import unnamed.BaseConfService;

/**
 * A meeting session's judgement of how well this device can keep up: its performance level,
 * 0 for a strong device, 1 for a middling one and 2 for a weak one (from the device's RAM).
 */
public class DeviceEvaluatorService extends BaseConfService {

    public int getCurrentPerformanceLevel() {
        switch (DeviceRamLevel.current()) {
            case HIGH:
                return 0;
            case MEDIUM:
                return 1;
            default:
                return 2;
        }
    }
}
