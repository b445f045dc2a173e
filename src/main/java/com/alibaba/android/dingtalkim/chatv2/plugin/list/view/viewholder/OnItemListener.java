package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.wukong.im.Message;

/**
 * What a chat row asks of the list that shows it: reply to a message, comment on it, or like it
 * (the processing listener hears when the like has been handled). The chat page's list gives
 * one to each of its rows.
 */
public interface OnItemListener {
    void onReply(Message message);

    void onComment(Message message);

    void onGoodLike(Message message, AbsChatViewHolder.OnProcessingListener listener);

    void onGoodLikeCancel(Message message, AbsChatViewHolder.OnProcessingListener listener);
}
