package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Base of the items of a topic's interaction list (the emotions left on it): each item knows the
 * message and conversation it belongs to, the adapter and its position, and shows one emotion
 * (or, for a null emotion, the "more" entry).
 */
public abstract class BaseTopicInteractionViewHolder extends RecyclerView.ViewHolder {
    public final Activity activity;
    public Message message;
    public Conversation conversation;
    public TopicInteractionAdapter adapter;
    public int position;

    public BaseTopicInteractionViewHolder(Activity activity, @NonNull View itemView, int position) {
        super(itemView);
        this.activity = activity;
        this.position = position;
    }

    /** Shows the emotion; null shows the "more" entry. */
    public abstract void bindData(TopicSampleEmotionsObject emotion);

    /** Binds the item to the message at the position of the adapter, before bindData. */
    public void bindMessage(Message message, Conversation conversation, TopicInteractionAdapter adapter, int position) {
        this.message = message;
        this.conversation = conversation;
        this.adapter = adapter;
        this.position = position;
    }
}
