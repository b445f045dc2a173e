package com.alibaba.android.dingtalk.anrcanary.base.viability;

/**
 * Whether a check of the ANR watcher works here: yes, no, or not available (NA).
 */
public enum ViabilityResult {
    OK,
    FAIL,
    NA
}
