/*
 * Handles the result of fetching the anchor message for a jump in the chat screen. A fetched
 * message is first passed to the first registered BaseMessageHandler plugin; then, if the activity
 * is still alive and has a data adapter, the jump starts with a new AnchorLoadListener, smoothly
 * or directly as chosen by the constructor. A null message means the anchor no longer exists: a
 * tip is shown, preloading is restored and the list may be reloaded. The fields set here are read
 * later by AnchorLoadListener and AnchorBlinkTask.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import unnamed.BaseMessageHandler;
import unnamed.DensityUtils;
import unnamed.IntentExtras;
import unnamed.Logger;
import unnamed.PluginManager;
import unnamed.R;

public class AnchorMessageCallback implements Callback<Message> {
    private static transient ISurgeon $surgeonFlag;

    public final ChatMsgActivity activity;
    /**
     * Request extras; AnchorBlinkTask reads replyMsgId from them. May be null, in which case no
     * reply data is applied.
     */
    public final Map extras;
    /**
     * When true, a missing anchor message also makes the activity load its message list again.
     */
    public final boolean resetLoad;

    public final boolean smooth;
    /**
     * Passed on to the list scroll in AnchorLoadListener.onDataChange.
     */
    public final int position;

    public AnchorMessageCallback(ChatMsgActivity activity, int position, Map extras, boolean smooth, boolean resetLoad) {
        this.activity = activity;
        this.position = position;
        this.extras = extras;
        this.smooth = smooth;
        this.resetLoad = resetLoad;
    }

    @Override
    public void onSuccess(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1527900573")) {
            surgeon.surgeon$dispatch("-1527900573", new Object[]{this, message});
            return;
        }
        Logger.logParts("loadToAnchorImpl getMessage success");
        if (message != null) {
            // The plugin is notified before the destroyed check, so it sees the message even if
            // the screen is already closing; only the first handler in the list is called.
            List handlers = PluginManager.getInstance().getPlugins(BaseMessageHandler.class);
            if (handlers != null && !handlers.isEmpty()) {
                ((BaseMessageHandler) handlers.get(0)).onMessageLoaded(message);
            }
        }
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.chatDataAdapter != null) {
            // A null result means the anchor message is gone; no jump is made and the list state
            // is restored here instead.
            if (message == null) {
                if (resetLoad) {
                    activity.initLoadMessage(0L, 0L, true, 0L);
                }
                ChatMsgActivity.showTip(activity, R.string.dt_im_msg_expired_deleted);
                activity.chatListView.setPreLoadEnabled(true);
                ChatMsgActivity.setKeyboardShown(activity, false);
            } else if (message.recallStatus() == 1 && IntentExtras.getBoolean(activity.getIntent(), "show_msg_recall", true)) {
                ChatMsgActivity.showTip(activity, R.string.dt_im_message_recall_tip);
            }
        }
        // Without an adapter no jump is made, so a fetched message has no further effect.
        if (activity.chatDataAdapter == null) {
            return;
        }
        if (message != null) {
            AnchorLoadListener listener = new AnchorLoadListener(this, message);
            // smooth picks the animated jump; both variants take the same listener, flag and tag.
            if (smooth) {
                activity.chatDataAdapter.smoothJumpToMessage(message, listener, true, "jump");
            } else {
                activity.chatDataAdapter.jumpToMessage(message, listener, true, "jump");
            }
        }
    }

    @Override
    public void onException(String code, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1867646889")) {
            surgeon.surgeon$dispatch("-1867646889", new Object[]{this, code, reason});
            return;
        }
        Logger.logParts("loadToAnchorImpl getMessage failed, code:", code, ", reason:", reason);
        DensityUtils.handleError(code, reason);
        // Like the null-message case, a failure restores preloading and clears the keyboard flag.
        activity.chatListView.setPreLoadEnabled(true);
        ChatMsgActivity.setKeyboardShown(activity, false);
    }

    @Override
    public void onProgress(Message message, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "584570812")) {
            surgeon.surgeon$dispatch("584570812", new Object[]{this, message, Integer.valueOf(i)});
        }
    }
}
