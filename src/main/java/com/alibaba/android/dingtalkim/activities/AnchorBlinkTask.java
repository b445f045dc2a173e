/*
 * Runs after a jump to an anchor message has scrolled the chat list. It finds the row at the given
 * position and, when that row still holds the anchor message, blinks it, highlights a keyword and
 * applies reply data from the request extras. It reaches the activity, message and extras through
 * the AnchorLoadListener that posted it and that listener's callback. Whether or not a row is
 * found, it then re-enables list preloading and marks the keyboard as not shown.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import unnamed.BooleanUtils;
import unnamed.Logger;
import unnamed.MessageHelper;
import unnamed.MessageUtils;

public class AnchorBlinkTask implements Runnable {
    /**
     * Instrumentation hook: when it reports support for a method's key, the call and its arguments
     * go to it and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public final AnchorLoadListener listener;
    /**
     * Adapter position reported by the data change; the row is looked up by this index when the
     * task runs, not when it is posted.
     */
    public final int position;

    public AnchorBlinkTask(AnchorLoadListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1207195422")) {
            surgeon.surgeon$dispatch("-1207195422", new Object[]{this});
            return;
        }
        Logger.log(ChatMsgActivity.LOG_TAG, "anchor blink");
        // The task runs after a delay, so the activity may be gone by then; in that case nothing
        // is touched, not even the preload flag.
        if (listener.callback.activity.isDestroyed()) {
            return;
        }
        ChatMsgListView chatMsgListView = listener.callback.activity.chatListView;
        if (chatMsgListView != null) {
            View child = chatMsgListView.findItemView(position);
            if (child != null) {
                // Row views carry their view holder as the tag; a row without one gets no
                // highlight.
                AbsChatViewHolder chatViewHolder = (AbsChatViewHolder) child.getTag();
                // Only highlight the item if it still shows the anchor message
                if (chatViewHolder != null && chatViewHolder.getMessageId() == listener.message.messageId()) {
                    chatViewHolder.blink();
                    // The keyword is read three times; an empty or null value skips both the
                    // highlight and its log line.
                    if (!TextUtils.isEmpty(ChatMsgActivity.getDraftCid(listener.callback.activity))) {
                        chatViewHolder.highlightContent(ChatMsgActivity.getDraftCid(listener.callback.activity));
                        Logger.log("", StringUtils.concat("highLightContent:mAnchorMessageKeyword=",
                                ChatMsgActivity.getDraftCid(listener.callback.activity), "\uff0cmid=", listener.message.messageId()));
                    }
                    Map extras = listener.callback.extras;
                    // Reply data comes from the extras map given to the original anchor request;
                    // its replyMsgId string is turned into a long before the reply is resolved.
                    if (extras != null) {
                        chatViewHolder.applyReply(MessageHelper.INSTANCE.resolveReply(listener.message,
                                BooleanUtils.toLong((String) extras.get("replyMsgId")), MessageUtils.getReplyMeta(listener.message)));
                    }
                }
            }
            // Reached whenever the list exists, even if no matching row was found, so preloading
            // is restored even when the anchor row was not on screen.
            listener.callback.activity.chatListView.setPreLoadEnabled(true);
            ChatMsgActivity.setKeyboardShown(listener.callback.activity, false);
        }
    }
}
