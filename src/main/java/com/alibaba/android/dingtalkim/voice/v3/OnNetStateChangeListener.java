package com.alibaba.android.dingtalkim.voice.v3;

import com.alibaba.android.dingtalkbase.net.NetState;

/** Told when the network quality changes during a voice session. */
public interface OnNetStateChangeListener {
    void onNetStateChange(NetState netState);
}
