package com.alibaba.android.mozisdk.mozi.client;

import org.webrtc.mozi.McsEvent;

/** Hears of the events of a meeting's media client. */
public interface McsEventObserver {
    void onMcsEvent(McsEvent event);
}
