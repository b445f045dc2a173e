package com.alibaba.android.dingtalkbase.net;

/** Quality of the network as the app sees it while streaming. */
public enum NetState {
    NORMAL,
    WEAK_NET
}
