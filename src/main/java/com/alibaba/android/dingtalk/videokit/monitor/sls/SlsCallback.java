package com.alibaba.android.dingtalk.videokit.monitor.sls;

/**
 * Answers a request for the player's log service settings.
 */
public interface SlsCallback {
    void onSuccess(PlayerSlsConfig config);

    void onFailed(String reason);
}
