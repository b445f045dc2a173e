package com.alibaba.android.mozisdk.conf;

/** The kind of a meeting session. */
public enum ConfType {
    /** A meeting with video (and audio). */
    VideoConf,
    /** A one-to-one call. */
    P2P
}
