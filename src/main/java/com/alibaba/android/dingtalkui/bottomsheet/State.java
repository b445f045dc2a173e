package com.alibaba.android.dingtalkui.bottomsheet;

/**
 * Height mode of a screen shown as a bottom sheet: its normal height or raised to the top.
 */
public enum State {
    NORMAL,
    MAX
}
