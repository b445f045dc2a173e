/*
 * Lists the emotions left on one topic message and folds the list when it grows past maxShown.
 * setData copies the given emotions into the adapter's own list and redraws. getItemCount and
 * onBindViewHolder both ask isFolded, so while folded the item at index maxShown is the "more"
 * entry, bound with a null emotion. The adapter is also the click listener for that entry: onClick
 * sets expanded once, and the flag stays set across later setData calls.
 */
package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpMsgUserNick;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.PluginManager;

/**
 * The emotions left on a topic message, one item each with who left it. Up to maxShown emotions
 * are shown, then a "more" item; tapping "more" shows them all.
 */
public class TopicInteractionAdapter extends RecyclerView.Adapter<BaseTopicInteractionViewHolder>
        implements View.OnClickListener {
    /**
     * Handed unchanged, with the lifecycle owner, to every view holder this adapter creates.
     */
    public final Activity activity;
    public final LifecycleOwner lifecycleOwner;
    /**
     * May be null; it is passed as is to each TopicEmotionViewHolder.
     */
    @Nullable
    public final AbsChatViewHolder.ChatBubbleType bubbleType;
    public final boolean inThreadDetail;
    public final int maxShown;
    /**
     * Set only by setData and handed to each holder on bind, so bind before setData passes nulls.
     */
    public Message message;
    public Conversation conversation;
    /**
     * Owned copy of the caller's list, so later changes to that list do not reach the adapter.
     */
    private final List<TopicSampleEmotionsObject> emotions = new ArrayList<>();
    private boolean expanded;

    public TopicInteractionAdapter(Activity activity, LifecycleOwner lifecycleOwner,
                                   @Nullable AbsChatViewHolder.ChatBubbleType bubbleType, boolean inThreadDetail,
                                   int maxShown) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.bubbleType = bubbleType;
        this.inThreadDetail = inThreadDetail;
        this.maxShown = maxShown;
    }

    /** Shows the emotions left on the message. */
    public void setData(Message message, Conversation conversation, List<TopicSampleEmotionsObject> list) {
        this.message = message;
        this.conversation = conversation;
        this.emotions.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            this.emotions.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The plug-in that may change the nicks shown; null when none is installed. */
    @Nullable
    public EpMsgUserNick getNickProvider() {
        // Looked up on every call, not cached, so a plug-in installed later is still found.
        return PluginManager.getInstance().getPlugin(EpMsgUserNick.class);
    }

    private boolean isFolded() {
        // Folding needs a positive maxShown; 0 or less turns it off. With maxShown 3, five
        // emotions fold and four do not (exactly 3 shows all three).
        return !expanded && maxShown > 0 && emotions.size() > maxShown;
    }

    @Override
    public int getItemCount() {
        // Folded, the count is maxShown emotions plus the "more" entry; for maxShown 3 and five
        // emotions that is 4 items.
        return isFolded() ? maxShown + 1 : emotions.size();
    }

    @NonNull
    @Override
    public BaseTopicInteractionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Every item is a bare TextView, and viewType is ignored; the placeholder position -1 is
        // replaced by bindMessage on each bind.
        return new TopicEmotionViewHolder(activity, lifecycleOwner, textView, -1, bubbleType, inThreadDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTopicInteractionViewHolder holder, int position) {
        // bindMessage must come first so that bindData sees the current message and position.
        holder.bindMessage(message, conversation, this, position);
        // the folded list ends with the "more" item
        holder.bindData(isFolded() && position == maxShown ? null : emotions.get(position));
    }

    /** The "more" item: all emotions are shown. */
    @Override
    public void onClick(View v) {
        if (!expanded) {
            // The guard means repeated taps do not redraw the list again.
            expanded = true;
            notifyDataSetChanged();
        }
    }
}
