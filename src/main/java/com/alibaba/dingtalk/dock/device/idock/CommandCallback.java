package com.alibaba.dingtalk.dock.device.idock;

/** The dock's answer to one command: its data, a failure status, or no answer in time. */
public interface CommandCallback {
    void onSuccess(int commandId, byte[] data);

    void onFailed(int commandId, int status);

    void onTimeout(int commandId);
}
