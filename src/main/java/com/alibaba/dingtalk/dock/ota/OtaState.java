package com.alibaba.dingtalk.dock.ota;

/** Where a dock firmware update stands. */
public enum OtaState {
    IDLE,
    DIALOG_SHOWING,
    DOWNLOADING,
    PARSING,
    HANDSHAKING,
    TRANSFERRING,
    INSTALLING,
    VERIFYING,
    VERIFYING_VERSION,
    SUCCESS,
    FAILED,
    CANCELLED
}
