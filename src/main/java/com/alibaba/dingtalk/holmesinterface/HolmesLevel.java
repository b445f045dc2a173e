package com.alibaba.dingtalk.holmesinterface;

/**
 * How serious a diagnosis log entry is, from least to most.
 */
public enum HolmesLevel {
    HolmesLevelDebug,
    HolmesLevelInfo,
    HolmesLevelWarn,
    HolmesLevelError
}
