package com.alibaba.android.dingtalk.anrcanary.base.viability;

/**
 * The checks of the ANR watcher whose availability on this device is reported.
 */
public enum ViabilityType {
    DEAD_LOCK_DETECT
}
