package com.alibaba.android.dingtalkui.dark;

/**
 * Background of the chat page: plain white or the grey of the classic look.
 */
public enum ChatBackgroundMode {
    WHITE,
    GRAY
}
