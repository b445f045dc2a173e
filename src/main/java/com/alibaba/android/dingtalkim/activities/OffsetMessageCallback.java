/*
 * Handles the result of fetching the message at a given offset for the chat screen. A found
 * message starts a jump with an OffsetLoadListener, which later reads this callback's activity and
 * offset; a missing one clears secret mode and reloads the message list. Failures are logged and
 * also clear secret mode.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.Logger;

public class OffsetMessageCallback implements Callback<Message> {
    private static transient ISurgeon $surgeonFlag;

    public final ChatMsgActivity activity;
    /**
     * Read by OffsetLoadListener.onLoadComplete, which marks the anchor only for values above 9.
     */
    public final int offset;

    public OffsetMessageCallback(ChatMsgActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onSuccess(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-344553276")) {
            surgeon.surgeon$dispatch("-344553276", new Object[]{this, message});
            return;
        }
        // The fetch may return after the screen is destroyed; then nothing, including secret mode,
        // is changed.
        if (activity.isDestroyed()) {
            return;
        }
        // With no data adapter the result is dropped without a jump or reload.
        if (activity.chatDataAdapter != null) {
            if (message != null) {
                activity.chatDataAdapter.jumpToMessage(message, new OffsetLoadListener(this, message), true, "jump");
            } else {
                // A null result means the message does not exist, so the list is reloaded instead
                // of jumped.
                Logger.log(ChatMsgActivity.LOG_TAG, "anchor message not exist, refresh");
                ChatMsgActivity.setSecretMode(activity, false);
                activity.initLoadMessage(0L, 0L, true, 0L);
            }
        }
    }

    @Override
    public void onException(String code, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57886422")) {
            surgeon.surgeon$dispatch("57886422", new Object[]{this, code, reason});
            return;
        }
        Logger.logParts(ChatMsgActivity.LOG_TAG, "getOffsetMessage exp, code = ", code, ", reason = ", reason);
        ChatMsgActivity.setSecretMode(activity, false);
    }

    @Override
    public void onProgress(Message message, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-385010211")) {
            surgeon.surgeon$dispatch("-385010211", new Object[]{this, message, Integer.valueOf(i)});
        }
    }
}
