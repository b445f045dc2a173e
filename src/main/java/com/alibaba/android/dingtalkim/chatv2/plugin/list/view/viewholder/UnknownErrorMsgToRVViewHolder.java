/*
 * Shows a hint bubble for an outgoing message that cannot be rendered. create inflates the error
 * layout BubbleLayouts picks from the chat context with the side flag true, matching the flag
 * getLayoutRes passes for the content layout. bindItemViews finds the text view and applies the
 * outgoing background. The hint always comes from BubbleLayouts.getErrorHintRes. When
 * msgContext.config.isDingOne() is true, the base binding also runs and a lazily created
 * UnsupportedMsgHintHelper binds to the text with the conversation and message ids.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.wukong.im.Message;

import org.jetbrains.annotations.NotNull;

import unnamed.BubbleLayouts;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatMsgContext;
import unnamed.InitParam;
import unnamed.Logger;
import unnamed.UnsupportedMsgHintHelper;
import unnamed.UserMsgViewModel;
import unnamed.R;

public class UnknownErrorMsgToRVViewHolder extends AbsUserMsgRVViewHolder {

    public TextView contentText;
    public UnsupportedMsgHintHelper dlpHelper;

    public UnknownErrorMsgToRVViewHolder(@NonNull InitParam param, @NonNull View itemView) {
        super(param, itemView);
    }

    public static UnknownErrorMsgToRVViewHolder create(@NonNull InitParam param) {
        ViewGroup parent = param.getParentView();
        View contentView = ChatMsgItemViewFactory.inflateItemView(parent.getContext(),
            getLayoutForType(param.getChatContext()),
            parent);
        return new UnknownErrorMsgToRVViewHolder(param, contentView);
    }


    @Override
    public void bindItemViews(View itemView) {
        super.bindItemViews(itemView);
        contentText = (TextView)itemView.findViewById(R.id.chatting_content_tv);
        View bubble = bubbleView;
        // With no bubble view in the layout, no background is applied.
        if (bubble != null) {
            applyBubbleBackground(
                bubble,
                ChatBubbleDrawables.getBubbleBgOrNull(activity, true, true));
        }
    }

    @Override
    public void bindViewModel(@NotNull UserMsgViewModel model) {
        boolean isDingOne = msgContext.config.isDingOne();
        if (isDingOne) {
            // Outside that mode the base binding never runs, so only the hint text is set for this
            // item.
            super.bindViewModel(model);
        }

        Message message = model.getMessage();
        // Logs the model type, origin type and raw content so that unrenderable messages can be
        // traced.
        Logger.info("UnknownErrorMsgToRVViewHolder", "onBindUserMessage type=", model.getType(), " originType=",
                 model.getOrigin().typeValue(), " ", message.messageContent());
        // Unlike the incoming holder, this takes the hint from BubbleLayouts in both modes,
        // including when isDingOne is true.
        int stringRes =  BubbleLayouts.getErrorHintRes(msgContext, message);
        contentText.setText(stringRes);
        if (isDingOne) {
            // Created on the first bind in that mode and reused on later rebinds of this holder.
            if (this.dlpHelper==null){
                this.dlpHelper= new UnsupportedMsgHintHelper();
            }
            this.dlpHelper.bind(this.activity, this.contentText, this.msgContext.conversation.conversationId(), message.messageId());
        }
    }

    public static int getLayoutForType(ChatMsgContext sctx) {
        return BubbleLayouts.getErrorLayout(sctx, true);
    }

    @Override
    public int getLayoutRes() {
        return BubbleLayouts.getErrorContentLayout(msgContext, true);
    }
}
