package com.alibaba.android.dingtalkbase.settings.service;

/**
 * The account a setting service reads and writes for.
 */
public interface SettingScopeProvider {

    long getCurrentUid();
}
