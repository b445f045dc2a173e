package com.alibaba.android.dingtalkim.adapters;

import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;

import unnamed.MessageUtils;

/**
 * Reads what a chat row holder knows about its bubble (kind, side, place in a run of messages,
 * topic or thread row) for the code that draws the bubble, for both the list-view holders
 * (AbsChatViewHolder) and the recycler-view holders (AbsChatRVViewHolder).
 */
public final class ChatAdapterHelper {

    /** List scene in which a group's messages are shown in send order rather than as a chat. */
    public static final int LIST_SCENE_GROUP_ORDER = 1;

    private ChatAdapterHelper() {
    }

    // ---- recycler-view holders ----

    /** The bubble style of the row: its bubble type, null for a plain chat bubble. */
    public static Object getBubbleStyle(AbsChatRVViewHolder holder) {
        return holder == null ? null : holder.bubbleType;
    }

    /** Where the row's bubble stands in a run of messages from the same sender. */
    public static Object getBubblePosition(AbsChatRVViewHolder holder) {
        return holder == null ? null : holder.messageSequence;
    }

    /** The side the bubble points to: Gravity.END for my own messages, Gravity.START otherwise. */
    public static Object getBubbleDirection(AbsChatRVViewHolder holder) {
        return holder != null && holder.isSelfMessage() ? Gravity.END : Gravity.START;
    }

    /** The side the avatar is on: Gravity.END when avatars are shown on the right. */
    public static Object getAvatar(AbsChatRVViewHolder holder) {
        return holder != null && holder.isAvatarOnRight() ? Gravity.END : Gravity.START;
    }

    /** The top corners follow the row's place in its run of messages. */
    public static Object getTopCorner(AbsChatRVViewHolder holder) {
        return getBubblePosition(holder);
    }

    /** The bottom corners follow the row's place in its run of messages. */
    public static Object getBottomCorner(AbsChatRVViewHolder holder) {
        return getBubblePosition(holder);
    }

    /** The corner style is that of the bubble type. */
    public static Object getCornerStyle(AbsChatRVViewHolder holder) {
        return getBubbleStyle(holder);
    }

    /** The adapter the row is bound by, null when it is not bound. */
    public static RecyclerView.Adapter<?> resolveAdapter(AbsChatRVViewHolder holder) {
        return holder == null ? null : holder.getBindingAdapter();
    }

    /** Replies inside a topic or thread are drawn across the full width. */
    public static boolean isFullWidthHolder(AbsChatRVViewHolder holder) {
        return holder != null && (holder.bubbleType == AbsChatViewHolder.ChatBubbleType.TOPIC_REPLY
                || holder.bubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_REPLY);
    }

    public static boolean isSpecialBubble(AbsChatViewHolder.ChatBubbleType bubbleType) {
        return bubbleType != null;
    }

    public static boolean isThreadRootType(AbsChatViewHolder.ChatBubbleType bubbleType) {
        return bubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_ROOT;
    }

    public static boolean isThreadReplyType(AbsChatViewHolder.ChatBubbleType bubbleType) {
        return bubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_REPLY;
    }

    public static boolean isGroupOrder(int listScene) {
        return listScene == LIST_SCENE_GROUP_ORDER;
    }

    // ---- list-view holders ----

    /** The topic message at the head of a topic reply page. */
    public static boolean isTopicHolder(AbsChatViewHolder holder) {
        return isTopicMessage(holder);
    }

    public static boolean isTopicMessage(AbsChatViewHolder holder) {
        return holder != null && holder.chatBubbleType == AbsChatViewHolder.ChatBubbleType.TOPIC_TOPIC;
    }

    public static boolean isTopicReply(AbsChatViewHolder holder) {
        return holder != null && holder.chatBubbleType == AbsChatViewHolder.ChatBubbleType.TOPIC_REPLY;
    }

    /** A row of the native topic page (the topic or one of its replies). */
    public static boolean isNativeTopic(AbsChatViewHolder holder) {
        return isTopicMessage(holder) || isTopicReply(holder);
    }

    /** Topic page rows show no translations. */
    public static boolean isTranslateDisabled(AbsChatViewHolder holder) {
        return isNativeTopic(holder);
    }

    /** Whether the list is picking messages (multi-select) rather than showing them. */
    public static boolean isSelectMode(AbsChatViewHolder holder) {
        return holder != null && holder.selectMode;
    }

    /** The side of the row's bubble: Gravity.END for my own messages. */
    public static Object resolveSide(AbsChatViewHolder holder) {
        return holder != null && MessageUtils.isSentByMe(holder.message) ? Gravity.END : Gravity.START;
    }

    /** The bubble color of the row: my own messages and others' messages are colored apart. */
    public static Object getBubbleColor(AbsChatViewHolder holder) {
        return resolveSide(holder);
    }
}
