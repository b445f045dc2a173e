package com.alibaba.android.dingtalkim.base.sender;

/** Told the local id of a message as soon as the sender has built it. */
public interface MessageInfoListener {
    void onMessageLocalIdGenerated(String localId);
}
