/*
 * Renders a reply message sent by the current user in the chat list. The static create marks the
 * parameters as self, takes a preset layout or derives one from the bubble type, inflates it and
 * wraps it in a holder whose constructor attaches an AuthCardHelper to the item view. Binding runs
 * the base reply binding first, then the helper's bind. One feature switch drives both the reply
 * content layout and whether bubble extras show.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;

import unnamed.BubbleLayouts;
import unnamed.BubbleInfo;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatFeatureSwitches;
import unnamed.InitParam;
import unnamed.R;
import unnamed.UserMsgViewModel;

public class ReplyMsgToRVViewHolder extends BaseReplyMsgRVViewHolder {

    /**
     * Created once per holder, with a null second argument, and reused on every rebind.
     */
    public AuthCardHelper bodyBinder;

    public ReplyMsgToRVViewHolder(@NonNull InitParam param, @NonNull View itemView) {
        super(param, itemView);
        this.bodyBinder = AuthCardHelper.create(itemView, null);
    }

    public static ReplyMsgToRVViewHolder create(@NonNull InitParam param) {
        // Set before the holder is built, because this holder only ever shows the sending side.
        param.setSelf(true);
        ViewGroup parent = param.getParentView();
        // a layout id of 0 means none was preset, so derive it from the bubble type
        int layout = param.layoutId == 0 ? getBubbleLayout(param.bubbleType) : param.layoutId;
        View contentView = ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layout, parent);
        return new ReplyMsgToRVViewHolder(param, contentView);
    }

    @Override
    public int getLayoutRes() {
        // With the switch off this returns the v3 layout, with it on the v2 layout;
        // shouldShowBubbleExtra reads the same switch, so layout and extras change together.
        if (!ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return R.layout.im_layout_reply_msg_content_v3;
        }
        return R.layout.im_layout_reply_msg_content_v2;
    }

    @Override
    public void bindViewModel(@NonNull UserMsgViewModel model) {
        super.bindViewModel(model);
        // Runs after the base binding, so the helper reads the holder's activity and message
        // fields after the base class has handled the model.
        this.bodyBinder.bind(this.activity, this.message, isSpecialConversation());
    }

    @Override
    public void bindReplyBackground() {
        // When the layout has no content container, no reply background is applied.
        if (contentContainer != null) {
            // Direction, sequence, avatar side and footer flag are read from this holder, so the
            // drawable matches where the bubble sits in its group.
            BubbleInfo bubbleInfo = new BubbleInfo();
            bubbleInfo.bubbleDirection = ChatAdapterHelper.getBubbleDirection(this);
            bubbleInfo.sequence = this.messageSequence;
            bubbleInfo.avatarOnRight = isAvatarOnRight();
            bubbleInfo.footerEnabled = isBubbleFooterEnabled();
            applyBubbleBackground(
                contentContainer,
                ChatBubbleDrawables.createChatBubbleBg(this.msgContext.host, true, false, bubbleInfo));
        }

    }

    public static int getBubbleLayout(AbsChatViewHolder.ChatBubbleType type) {
        return BubbleLayouts.getReplyToLayout(type);
    }

    @Override
    public boolean shouldShowBubbleExtra() {
        return !ChatFeatureSwitches.isForwardFilterConvThreadEnabled();
    }
}
