package com.alibaba.android.mozisdk.conf;

/** Where the meeting's sound is played. */
public enum AudioType {
    Speaker,
    WiredHeadset,
    Bluetooth
}
