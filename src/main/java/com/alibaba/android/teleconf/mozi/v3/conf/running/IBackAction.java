package com.alibaba.android.teleconf.mozi.v3.conf.running;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** What the meeting screen does when the user goes back. */
public interface IBackAction {

    void doBack(IConfSession session, IFullScreenConsumer consumer);
}
