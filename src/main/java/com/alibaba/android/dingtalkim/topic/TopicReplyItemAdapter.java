/*
 * Renders the topic reply list, where position 0 holds the topic message and later positions its
 * replies. getView picks a display type (a topic-specific one at position 0), reuses convertView
 * only if its holder matches that type and the topic flag, configures and binds the holder,
 * optionally sets a sequence for consecutive-message grouping, and reports the message to
 * MessageReadTracker unless the activity status says stopped. setConversation must be called
 * before rows render; until then every row is an empty placeholder. Items are keyed by message id.
 */
package com.alibaba.android.dingtalkim.topic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.BaseListAdapter;
import unnamed.ChatViewHolderFactory;
import unnamed.ConversationHelper;
import unnamed.DisplayTypeUtils;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.MessageAvailability;
import unnamed.MessageReadTracker;
import unnamed.MessageUtils;
import unnamed.R;

/**
 * 话题回复页消息列表 Adapter
 */
public class TopicReplyItemAdapter extends BaseListAdapter<Message> {
    /**
     * Instrumentation hook checked first in each method; when supported for the method's key, its
     * dispatch result replaces the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until setConversation is called; getView returns placeholder views while it is null.
     */
    public Conversation conversation;
    /**
     * Filled with two tags in the constructor and passed only when resolving the topic row's
     * display type.
     */
    public final List<String> ignoredTags;
    public final boolean continuityEnabled;
    @NonNull
    public final OnItemListener itemListener;
    /**
     * Read once at construction and used both for binding and for read tracking.
     */
    public final long currentUid;
    /**
     * May be null; null counts as not stopped, so tracking still happens.
     */
    public final ActivityStatus activityStatus;

    public TopicReplyItemAdapter(Activity activity, @NonNull List<Message> messageList, @NonNull OnItemListener onItemListener, ActivityStatus activityStatus) {
        super(activity, messageList);
        this.ignoredTags = new ArrayList<>();
        this.continuityEnabled = FeatureSwitch2.isConsecutiveMsgInTopicEnabled();
        this.itemListener = onItemListener;
        this.currentUid = AppContextHolder.getInstance().getUserContext().getCurrentUid();
        this.activityStatus = activityStatus;
        this.ignoredTags.add("ignore_recall");
        this.ignoredTags.add("ignore_shield");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2015102629")) {
            return (View) iSurgeon.surgeon$dispatch("-2015102629", new Object[]{this, position, convertView, parent});
        }
        Message item = getItem(position);
        if (item != null && this.conversation != null) {
            // Here the topic row is recognised purely by position 0, while the continuity step
            // below compares message ids through isTopicMessage.
            boolean isTopic = position == 0;
            MsgDisplayType msgDisplayType;
            if (isTopic) {
                msgDisplayType = DisplayTypeUtils.getTopicDisplayType(item, this.ignoredTags);
            } else {
                msgDisplayType = DisplayTypeUtils.getDisplayType(item);
            }
            // With no display type the row logs and returns the recycled view untouched or a blank
            // View, and no holder is bound.
            if (msgDisplayType == null) {
                AppLogger.log("im", "TopicReplyItemAdapter", StringUtils.concat("getView position: ", String.valueOf(position), ", message.msgDisplayType is null"));
                return convertView == null ? new View(parent.getContext()) : convertView;
            }
            View itemView = convertView;
            if (itemView != null) {
                // 复用的 ViewHolder 类型或话题标记不一致时重新创建
                AbsChatViewHolder tagHolder = (AbsChatViewHolder) itemView.getTag();
                // For example a reply row recycled at position 0 with the same type still fails
                // the topic check and is rebuilt, because its bubble type is only set when the
                // holder is created.
                if (tagHolder == null || tagHolder.getViewType() != msgDisplayType.ordinal() || isTopic != ChatAdapterHelper.isTopicHolder(tagHolder)) {
                    itemView = null;
                }
            }
            AbsChatViewHolder holder;
            if (itemView == null) {
                holder = ChatViewHolderFactory.create(item, msgDisplayType);
                holder.setOnItemListener(this.itemListener);
                holder.setChatBubbleType(isTopic ? AbsChatViewHolder.ChatBubbleType.TOPIC_TOPIC
                        : AbsChatViewHolder.ChatBubbleType.TOPIC_REPLY);
                itemView = holder.createView(this.activity, parent);
                itemView.setTag(holder);
                // Marks the view as shown on the reply page under a separate tag key, leaving the
                // default tag for the holder.
                itemView.setTag(R.id.show_in_reply_page, Boolean.TRUE);
            } else {
                holder = (AbsChatViewHolder) itemView.getTag();
                // A reused holder is cleared before the per-position state below is applied again.
                holder.prepareForReuse();
                holder.resetViews();
            }
            holder.setItemView(itemView);
            holder.setParentView(parent);
            holder.setPosition(position);
            holder.setViewType(msgDisplayType.ordinal());
            holder.setConversationTag(this.conversation.tag());
            holder.setMessage(item);
            holder.setItemState(position, isTopic, MessageUtils.isMarkedMessage(item));
            holder.setGroupChat(ConversationHelper.isGroupChat(this.conversation));
            // Chat type is 1 for group conversations and 2 otherwise.
            holder.setChatType(ConversationHelper.isGroupChat(this.conversation) ? 1 : 2);
            if (this.continuityEnabled) {
                // getItem returns null outside the list, so the first and last rows get null
                // neighbours instead of an exception.
                Message previousItem = getItem(position - 1);
                Message nextItem = getItem(position + 1);
                MessageSequence nextSequence;
                // The topic row always gets the Default sequence and never groups with replies.
                if (isTopicMessage(item)) {
                    nextSequence = MessageSequence.Default;
                } else {
                    // 话题消息不参与连续展示
                    if (isTopicMessage(previousItem)) {
                        previousItem = null;
                    }
                    // At position 1 the previous item is the topic, so it is passed as null and
                    // the first reply is resolved as if nothing came before it.
                    nextSequence = MessageAvailability.resolveSequence(item, previousItem, nextItem, true);
                }
                holder.setMessageSequence(nextSequence);
            }
            holder.bindData(getActivity(), this.currentUid, item, position);
            ActivityStatus activityStatus = this.activityStatus;
            // Read tracking is skipped only while the host reports stopped.
            if (activityStatus == null || !activityStatus.isStop()) {
                MessageReadTracker.getInstance().track(this.currentUid, item, this.conversation.tag());
            }
            TextView textView = holder.labelView;
            if (textView != null) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the label is sized to zero pixels.
                textView.setTextSize(0, 0.0f);
            }
            // Accessibility text is sender description followed directly by message description.
            itemView.setContentDescription(StringUtils.concat(holder.getSenderDescription(), holder.getMessageDescription()));
            View accessoryView = holder.getAccessoryView();
            if (accessoryView != null) {
                accessoryView.setContentDescription(holder.getAccessoryDescription());
            }
            return itemView;
        }
        return convertView == null ? new View(parent.getContext()) : convertView;
    }

    @Override
    public Message getItem(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2048863656")) {
            return (Message) iSurgeon.surgeon$dispatch("2048863656", new Object[]{this, position});
        }
        int size = this.dataList.size();
        // Out-of-range positions, including -1 and size, return null; the neighbour lookups in
        // getView rely on this.
        if (position >= 0 && position < size) {
            return this.dataList.get(position);
        }
        return null;
    }

    public final boolean isTopicMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-909388268")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-909388268", new Object[]{this, message});
        }
        // 列表首条即话题消息
        Message item = getItem(0);
        // With an empty list no message counts as the topic.
        if (item == null) {
            return false;
        }
        // The argument must be non-null; in getView a null previous item never gets here, because
        // at position 0 the topic branch is taken first.
        return message.messageId() == item.messageId();
    }

    @Override
    public String getItemKey(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1399503619")) {
            return (String) iSurgeon.surgeon$dispatch("1399503619", new Object[]{this, message});
        }
        // The key is the message id as text, so two entries with the same id share a key.
        return String.valueOf(message.messageId());
    }

    public void setConversation(@NonNull Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1466875989")) {
            iSurgeon.surgeon$dispatch("1466875989", new Object[]{this, conversation});
            return;
        }
        this.conversation = conversation;
    }

    /**
     * Implemented by the adapter's owner; returning true from isStop suppresses read tracking in
     * getView.
     */
    public interface ActivityStatus {
        boolean isStop();
    }
}
