/*
 * Shows a fixed group-dismissed notice in an outgoing-style text bubble, whatever the message
 * holds. create always marks the init param as outgoing and inflates the outgoing text frame.
 * bindItemViews finds the TextView inside the bubble. bindViewModel writes the dismiss string into
 * it and refreshes the accessibility description, which reads that text back through
 * getMessageText.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import org.jetbrains.annotations.NotNull;

import unnamed.ChatBubbleDrawables;
import unnamed.InitParam;
import unnamed.R;
import unnamed.UserMsgViewModel;

/**
 * 群解散消息
 */
public class UnknownQuitMsgRVViewHolder extends AbsUserMsgRVViewHolder {
    private static transient ISurgeon $surgeonFlag;
    public TextView quitMsgText;

    public UnknownQuitMsgRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    public static UnknownQuitMsgRVViewHolder create(@NonNull final InitParam initParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1854695357")) {
            return (UnknownQuitMsgRVViewHolder) surgeon.surgeon$dispatch("1854695357", new Object[]{initParam});
        } else {
            // Always outgoing, so these messages use the sender-side frame whoever sent them.
            initParam.setOutgoing(true);
            ViewGroup parentView = initParam.getParentView();
            // layoutType holds the layout returned by getItemLayout, and that value goes straight
            // to inflateItemView.
            int layoutType = initParam.getItemLayout(UserTextToRVViewHolder.resolveLayoutType(initParam.bubbleType));
            View itemView = ChatMsgItemViewFactory.inflateItemView(parentView.getContext(), layoutType, parentView);
            return new UnknownQuitMsgRVViewHolder(initParam, itemView);
        }
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1205836695")) {
            return (Integer) surgeon.surgeon$dispatch("-1205836695", new Object[]{this});
        }
        // A single content layout is used because this row has no incoming variant.
        return R.layout.chatting_item_to_unknown;
    }

    @Override
    public void bindItemViews(@NotNull View itemRoot) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1792341377")) {
            surgeon.surgeon$dispatch("1792341377", new Object[]{this, itemRoot});
            return;
        }
        super.bindItemViews(itemRoot);
        View chattingContentView = bubbleView;
        quitMsgText = (TextView) chattingContentView.findViewById(R.id.chatting_content_tv);
        // Passing true fixes the bubble drawable to the outgoing one, matching create.
        applyBubbleBackground(bubbleView, ChatBubbleDrawables.getBubbleDrawable(activity, true));
    }

    @Override
    public String getMessageText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1899813294")) {
            return (String) surgeon.surgeon$dispatch("1899813294", new Object[]{this});
        } else {
            // Returns an empty string when the view is not found or holds no text. Otherwise it
            // returns the text bindViewModel set, so the description follows the shown text.
            return quitMsgText == null || quitMsgText.getText() == null ? "" : quitMsgText.getText().toString();
        }
    }

    @Override
    public String buildContentDescription() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2121122035")) {
            return (String) surgeon.surgeon$dispatch("-2121122035", new Object[]{this});
        } else {
            return StringUtils.concat(
                    getSenderName(),
                    getStringRes(R.string.dt_accessibility_conversation_send),
                    getMessageText());
        }
    }

    @Override
    public void bindViewModel(@NotNull UserMsgViewModel viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2080438951")) {
            surgeon.surgeon$dispatch("2080438951", new Object[]{this, viewModel});
            return;
        }
        super.bindViewModel(viewModel);
        // The text comes only from a string resource; the message body is not read. quitMsgText
        // must already have been found by bindItemViews.
        quitMsgText.setText(R.string.dt_msg_owner_flag_dismiss);
        // Runs after setText because the description is built from the text view's current
        // content.
        updateContentDescriptionOnly();
    }
}
