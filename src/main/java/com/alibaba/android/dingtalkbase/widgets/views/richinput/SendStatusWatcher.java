package com.alibaba.android.dingtalkbase.widgets.views.richinput;

/** Told when the input's content turns sendable or not. */
public interface SendStatusWatcher {
    void onSendStatusChanged(boolean sendable);
}
