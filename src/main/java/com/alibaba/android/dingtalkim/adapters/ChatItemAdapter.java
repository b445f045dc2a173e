package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.AppContextHolder;
import unnamed.BaseListAdapter;
import unnamed.ChatViewHolderFactory;
import unnamed.ConversationHelper;
import unnamed.DisplayTypeUtils;
import unnamed.MessageUtils;

/**
 * The rows of the classic chat page's message list, oldest first: each row is the holder that
 * ChatViewHolderFactory makes for the message's display type, kept as the row view's tag. The
 * anchor message (the oldest unread one the page opened at) shows its row activated.
 */
public class ChatItemAdapter extends BaseListAdapter<Message> {

    public final Conversation conversation;
    public final long currentUid;
    private long anchorMessageId;

    public ChatItemAdapter(Activity activity, Conversation conversation) {
        super(activity, null);
        this.conversation = conversation;
        this.currentUid = AppContextHolder.getInstance().getUserContext().getCurrentUid();
    }

    /** Marks the message the list opened at; its row shows activated until another is marked. */
    public void markAnchorMessage(Message message) {
        anchorMessageId = message == null ? 0L : message.messageId();
        notifyDataSetChanged();
    }

    /** The position of the message in the list, or -1. */
    public int indexOf(Message message) {
        return message == null ? -1 : indexOfKey(getItemKey(message));
    }

    @Override
    public String getItemKey(Message message) {
        return String.valueOf(message.messageId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message item = getItem(position);
        if (item == null) {
            return convertView == null ? new View(parent.getContext()) : convertView;
        }
        MsgDisplayType displayType = DisplayTypeUtils.getDisplayType(item);
        View view = convertView;
        if (view != null) {
            AbsChatViewHolder tagHolder = (AbsChatViewHolder) view.getTag();
            if (tagHolder == null || displayType == null || tagHolder.getViewType() != displayType.ordinal()) {
                view = null;
            }
        }
        AbsChatViewHolder holder;
        if (view == null) {
            holder = ChatViewHolderFactory.create(item, displayType);
            view = holder.createView(activity, parent);
            view.setTag(holder);
        } else {
            holder = (AbsChatViewHolder) view.getTag();
            holder.prepareForReuse();
            holder.resetViews();
        }
        holder.setItemView(view);
        holder.setParentView(parent);
        holder.setPosition(position);
        holder.setViewType(displayType == null ? -1 : displayType.ordinal());
        holder.setConversationTag(conversation.tag());
        holder.setMessage(item);
        holder.setItemState(position, position == 0, MessageUtils.isMarkedMessage(item));
        boolean groupChat = ConversationHelper.isGroupChat(conversation);
        holder.setGroupChat(groupChat);
        holder.setChatType(groupChat ? 1 : 2);
        holder.bindData(activity, currentUid, item, position);
        view.setActivated(anchorMessageId != 0L && item.messageId() == anchorMessageId);
        return view;
    }
}
