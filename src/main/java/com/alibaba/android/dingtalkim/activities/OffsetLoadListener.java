/*
 * Receives the data-loading events of a jump started by OffsetMessageCallback. On load start it
 * does the same unread and anchor-extras bookkeeping as AnchorLoadListener. On completion it marks
 * the message as the anchor when the callback's offset is above 9, and on data change it scrolls
 * to the target row with a zero second argument. Error, data change and cancel each turn the
 * activity's secret mode off, so it is cleared whichever of these three ends the load; completion
 * leaves it alone.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.android.dingtalkim.chatlist.OnDataChangeListener;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Map;

import unnamed.DensityUtils;
import unnamed.Logger;

public class OffsetLoadListener implements OnDataChangeListener {
    /**
     * Instrumentation hook: a supported key sends the call and its arguments to it, and the method
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public final OffsetMessageCallback callback;
    /**
     * The message the jump goes to; onLoadComplete marks it in the item adapter.
     */
    public final Message message;

    public OffsetLoadListener(OffsetMessageCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }


    @Override
    public void onLoadStart(int mode, Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "869377149")) {
            surgeon.surgeon$dispatch("869377149", new Object[]{this, Integer.valueOf(mode), obj});
            return;
        }
        Conversation conv = callback.activity.conversation;
        if (conv != null) {
            // The unread count is read before resetUnreadCount clears it, and the activity keeps
            // it as the scroll offset.
            ChatMsgActivity.setScrollOffset(callback.activity, conv.unreadMessageCount());
            callback.activity.conversation.resetUnreadCount();
            Map<String, String> extMap = callback.activity.conversation.localExtras();
            // If the conversation has no local extras, only the unread bookkeeping is done.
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
        if (InstrumentAPI.support(surgeon, "-676545854")) {
            surgeon.surgeon$dispatch("-676545854", new Object[]{this, Integer.valueOf(mode), obj, Boolean.valueOf(isSuccessed)});
            return;
        }
        // The mark depends only on the offset, not on isSuccessed: an offset of 10 marks the
        // message, while 9 or less does not.
        if (callback.offset > 9) {
            ChatItemAdapter adapter = callback.activity.chatItemAdapter;
            // The item adapter may be absent; then no mark is made.
            if (adapter != null) {
                adapter.markAnchorMessage(message);
            }
        }
    }

    @Override
    public void onLoadError(int mode, String errorCode, String reason, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "935711287")) {
            surgeon.surgeon$dispatch("935711287", new Object[]{this, Integer.valueOf(mode), errorCode, reason, extraData});
            return;
        }
        Logger.logParts(ChatMsgActivity.LOG_TAG, "initLoadMessage mode = ", Integer.valueOf(mode), ", code = ", errorCode, ", reason = ", reason);
        DensityUtils.handleError(errorCode, reason);
        // Secret mode is cleared after the error is reported, the same step taken by onDataChange
        // and onCancel.
        ChatMsgActivity.setSecretMode(callback.activity, false);
    }

    @Override
    public void beforeDataChange(int mode, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-644898131")) {
            surgeon.surgeon$dispatch("-644898131", new Object[]{this, Integer.valueOf(mode), extraData});
        }
    }

    @Override
    public void onDataChange(int mode, int pos, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "763885582")) {
            surgeon.surgeon$dispatch("763885582", new Object[]{this, Integer.valueOf(mode), Integer.valueOf(pos), extraData});
            return;
        }
        ChatMsgListView chatMsgListView = callback.activity.chatListView;
        if (chatMsgListView != null) {
            // Zero as the second argument, where AnchorLoadListener passes its request position
            // instead.
            chatMsgListView.scrollToItem(pos, 0, false, true);
        }
        // Cleared even when the list is missing and no scroll happened.
        ChatMsgActivity.setSecretMode(callback.activity, false);
    }

    @Override
    public void onCancel(int mode, Object extraData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-246564595")) {
            surgeon.surgeon$dispatch("-246564595", new Object[]{this, Integer.valueOf(mode), extraData});
            return;
        }
        // Cancel skips logging and error handling and only clears secret mode.
        ChatMsgActivity.setSecretMode(callback.activity, false);
    }
}
