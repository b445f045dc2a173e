package com.alibaba.android.dingtalk.personalbase.observer;

import androidx.annotation.NonNull;

import unnamed.RedChangeInfo;

/**
 * Hears of the personal edition's changes: the red dots (unread marks) of one entry or of all of
 * them, and the switches between the personal and the common edition.
 */
public interface IPersonalObserver {
    void onRedChange(String key, @NonNull RedChangeInfo redChangeInfo);

    void onRedChangeTotal(@NonNull RedChangeInfo redChangeInfo);

    void onSwitchToPersonalEdition();

    void onSwitchToCommonEdition();
}
