package com.alibaba.android.mozisdk.conf.service.asr;

/** The speech recognition of a meeting. */
public interface AsrService {

    /** Where the meeting's speech recognition is. */
    enum AsrState {
        Idle,
        Starting,
        Active,
        Paused,
        Stopping,
        Ended
    }
}
