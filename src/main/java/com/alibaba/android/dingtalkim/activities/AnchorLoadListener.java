/*
 * Receives the data-loading events of a jump to an anchor message started by
 * AnchorMessageCallback. When loading starts it moves the conversation's unread count into the
 * activity's scroll offset, clears the unread count and copies anchor settings from the
 * conversation's local extras into the activity. When the data changes it scrolls to the anchor
 * row and posts an AnchorBlinkTask to highlight it. An error re-enables preloading and clears the
 * keyboard-shown flag; a cancel only clears that flag.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.chatlist.OnDataChangeListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Map;

import unnamed.DensityUtils;
import unnamed.Logger;

public class AnchorLoadListener implements OnDataChangeListener {
    /**
     * Instrumentation hook shared by all instances; a supported key routes the call to it instead
     * of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    public final AnchorMessageCallback callback;
    /**
     * The anchor message that was jumped to; AnchorBlinkTask compares row message ids against it.
     */
    public final Message message;

    public AnchorLoadListener(AnchorMessageCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onLoadStart(int mode, Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1792786148")) {
            surgeon.surgeon$dispatch("-1792786148", new Object[]{this, Integer.valueOf(mode), obj});
            return;
        }
        Conversation conv = callback.activity.conversation;
        if (conv != null) {
            // The unread count must be read before resetUnreadCount below clears it, or the scroll
            // offset would always be taken after the reset.
            ChatMsgActivity.setScrollOffset(callback.activity, conv.unreadMessageCount());
            callback.activity.conversation.resetUnreadCount();
            Map<String, String> extMap = callback.activity.conversation.localExtras();
            // Without local extras the anchor settings are left as they were; the unread count is
            // still reset.
            if (extMap != null) {
                ChatMsgActivity.setTitleText(callback.activity, extMap.get("anchorType"));
                ChatMsgActivity.setConversationTitle(callback.activity, extMap.get("anchorMessageId"));
                ChatMsgActivity.setInputDraft(callback.activity, extMap.get("custom_anchor_role_tips"));
                ChatMsgActivity.applyAnchorExtras(callback.activity, callback.activity.conversation);
            }
        }
    }

    @Override
    public void onLoadComplete(int mode, Object obj, boolean isSuccessed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-552472607")) {
            // Nothing else happens on completion; scrolling and highlighting are done in
            // onDataChange.
            surgeon.surgeon$dispatch("-552472607", new Object[]{this, Integer.valueOf(mode), obj, Boolean.valueOf(isSuccessed)});
        }
    }

    @Override
    public void onLoadError(int mode, String errorCode, String errorReason, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1379322710")) {
            surgeon.surgeon$dispatch("1379322710", new Object[]{this, Integer.valueOf(mode), errorCode, errorReason, extraData});
            return;
        }
        Logger.logWithTag(ChatMsgActivity.LOG_TAG, "loadToAnchorImpl mode = ", Integer.valueOf(mode), ", code = ", errorCode, ", reason = ", errorReason);
        DensityUtils.handleError(errorCode, errorReason);
        // Preloading is turned back on here, the same as at the end of AnchorBlinkTask, so a
        // failed jump does not leave the list unable to preload.
        callback.activity.chatListView.setPreLoadEnabled(true);
        ChatMsgActivity.setKeyboardShown(callback.activity, false);
    }

    @Override
    public void beforeDataChange(int mode, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1093594770")) {
            surgeon.surgeon$dispatch("-1093594770", new Object[]{this, Integer.valueOf(mode), extraData});
        }
    }

    @Override
    public void onDataChange(int mode, int pos, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2069501715")) {
            surgeon.surgeon$dispatch("-2069501715", new Object[]{this, Integer.valueOf(mode), Integer.valueOf(pos), extraData});
            return;
        }
        // If the list is missing, no scroll happens and no blink task is posted.
        if (callback.activity.chatListView != null) {
            Logger.logWithTag(ChatMsgActivity.LOG_TAG, "anchor position:", Integer.valueOf(pos));
            // The row index comes from the data change, while the second argument is the position
            // given to AnchorMessageCallback, passed through unchanged.
            callback.activity.chatListView.scrollToItem(pos, callback.position, false, true);
            // The blink is posted 300 ms later on the list view, so the row lookup in
            // AnchorBlinkTask happens after the scroll request rather than during this call.
            callback.activity.chatListView.postDelayed(new AnchorBlinkTask(this, pos), 300L);
        }
    }

    @Override
    public void onCancel(int mode, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1478916302")) {
            surgeon.surgeon$dispatch("1478916302", new Object[]{this, Integer.valueOf(mode), extraData});
            return;
        }
        // Cancelling only clears the keyboard flag; unlike onLoadError it does not turn preloading
        // back on.
        ChatMsgActivity.setKeyboardShown(callback.activity, false);
    }
}
