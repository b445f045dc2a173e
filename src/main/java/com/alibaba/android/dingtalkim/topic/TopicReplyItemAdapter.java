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
    private static transient ISurgeon $surgeonFlag;

    public Conversation conversation;
    public final List<String> ignoredTags;
    public final boolean continuityEnabled;
    @NonNull
    public final OnItemListener itemListener;
    public final long currentUid;
    public final ActivityStatus activityStatus;

    /**
     * The two ignore tags are applied only when resolving the topic message's display type.
     */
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2015102629")) {
            return (View) iSurgeon.surgeon$dispatch("-2015102629", new Object[]{this, i, view, viewGroup});
        }
        Message item = getItem(i);
        // Until setConversation is called, every row falls through to the placeholder at the end.
        if (item != null && this.conversation != null) {
            // Position 0 always holds the topic message. Its display type uses the ignored tags,
            // and it gets the topic bubble.
            boolean z = i == 0;
            MsgDisplayType msgDisplayType;
            if (z) {
                msgDisplayType = DisplayTypeUtils.getTopicDisplayType(item, this.ignoredTags);
            } else {
                msgDisplayType = DisplayTypeUtils.getDisplayType(item);
            }
            if (msgDisplayType == null) {
                AppLogger.log("im", "TopicReplyItemAdapter", StringUtils.concat("getView position: ", String.valueOf(i), ", message.msgDisplayType is null"));
                // Logs the missing type and still returns a non-null view: either the recycled one
                // or an empty placeholder.
                return view == null ? new View(viewGroup.getContext()) : view;
            }
            View view3 = view;
            if (view3 != null) {
                // 复用的 ViewHolder 类型或话题标记不一致时重新创建
                AbsChatViewHolder tagHolder = (AbsChatViewHolder) view3.getTag();
                if (tagHolder == null || tagHolder.getViewType() != msgDisplayType.ordinal() || z != ChatAdapterHelper.isTopicHolder(tagHolder)) {
                    view3 = null;
                }
            }
            AbsChatViewHolder a;
            if (view3 == null) {
                a = ChatViewHolderFactory.create(item, msgDisplayType);
                a.setOnItemListener(this.itemListener);
                a.setChatBubbleType(z ? AbsChatViewHolder.ChatBubbleType.TOPIC_TOPIC
                        : AbsChatViewHolder.ChatBubbleType.TOPIC_REPLY);
                view3 = a.createView(this.activity, viewGroup);
                view3.setTag(a);
                // This marker is set only on views created here. Reused views keep the marker from
                // their first creation.
                view3.setTag(R.id.show_in_reply_page, Boolean.TRUE);
            } else {
                a = (AbsChatViewHolder) view3.getTag();
                // A reused holder is cleared before every field is rebound below.
                a.prepareForReuse();
                a.resetViews();
            }
            a.setItemView(view3);
            a.setParentView(viewGroup);
            a.setPosition(i);
            a.setViewType(msgDisplayType.ordinal());
            a.setConversationTag(this.conversation.tag());
            a.setMessage(item);
            a.setItemState(i, z, MessageUtils.isMarkedMessage(item));
            a.setGroupChat(ConversationHelper.isGroupChat(this.conversation));
            // 1 means group chat and 2 means any other conversation.
            a.setChatType(ConversationHelper.isGroupChat(this.conversation) ? 1 : 2);
            if (this.continuityEnabled) {
                // getItem returns null outside the list, so the first and last rows get null
                // neighbours instead of an exception.
                Message item2 = getItem(i - 1);
                Message item3 = getItem(i + 1);
                MessageSequence nextSequence;
                // The topic message always uses the default sequence. A reply right after it gets
                // no previous neighbour, so it never continues from the topic.
                if (isTopicMessage(item)) {
                    nextSequence = MessageSequence.Default;
                } else {
                    // 话题消息不参与连续展示
                    if (isTopicMessage(item2)) {
                        item2 = null;
                    }
                    nextSequence = MessageAvailability.resolveSequence(item, item2, item3, true);
                }
                a.setMessageSequence(nextSequence);
            }
            a.bindData(getActivity(), this.currentUid, item, i);
            ActivityStatus activityStatus = this.activityStatus;
            // Reads are skipped only when a status exists and reports stopped. A null status
            // always tracks.
            if (activityStatus == null || !activityStatus.isStop()) {
                MessageReadTracker.getInstance().track(this.currentUid, item, this.conversation.tag());
            }
            TextView textView = a.labelView;
            if (textView != null) {
                // Unit 0 is pixels, so the label text size becomes 0 px on every bind.
                textView.setTextSize(0, 0.0f);
            }
            // The accessibility text is the sender description followed by the message
            // description.
            view3.setContentDescription(StringUtils.concat(a.getSenderDescription(), a.getMessageDescription()));
            View viewS = a.getAccessoryView();
            if (viewS != null) {
                viewS.setContentDescription(a.getAccessoryDescription());
            }
            return view3;
        }
        return view == null ? new View(viewGroup.getContext()) : view;
    }

    @Override
    public Message getItem(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2048863656")) {
            return (Message) iSurgeon.surgeon$dispatch("2048863656", new Object[]{this, i});
        }
        int size = this.dataList.size();
        if (i >= 0 && i < size) {
            return this.dataList.get(i);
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
        // An empty list has no topic, so nothing counts as the topic message. Matching is by
        // messageId only.
        if (item == null) {
            return false;
        }
        return message.messageId() == item.messageId();
    }

    @Override
    public String getItemKey(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1399503619")) {
            return (String) iSurgeon.surgeon$dispatch("1399503619", new Object[]{this, message});
        }
        // The row key is the message id, so two messages with the same id share one key.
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

    public interface ActivityStatus {
        boolean isStop();
    }
}
