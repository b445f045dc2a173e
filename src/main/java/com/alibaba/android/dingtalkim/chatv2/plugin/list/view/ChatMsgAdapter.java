/*
 * Holds the view models of a chat list in order and turns every change to them into the matching
 * RecyclerView notification. Added pages are first stripped of messages already present. Rows next
 * to an insert or a removal are re-bound, because a row's look depends on its neighbours:
 * onBindViewHolder resolves each row's MessageSequence from the messages above and below it. Row
 * views come from ChatMsgItemViewFactory keyed by display type, with long press and, on
 * thread-list pages, tap wired when the holder is created.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseMsgViewModel;
import unnamed.ChatMsgContext;
import unnamed.ConvThreadHelper;
import unnamed.ConversationUtil;
import unnamed.InitParam;
import unnamed.MessageAvailability;

/**
 * The rows of one chat message list, oldest first: one view model per message, shown by the
 * holder ChatMsgItemViewFactory makes for the message's display type. Row ids are the message ids,
 * so rows keep their views when the list changes around them.
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<AbsChatRVViewHolder> {
    private final ChatMsgContext context;
    private final ChatMsgPageType pageType;
    /**
     * Oldest message at index 0; every lookup by message id is a linear scan of this list.
     */
    private final List<BaseMsgViewModel> items = new ArrayList<>();
    private OnItemListener itemListener;
    private ChatMsgRecyclerView.OnItemLongClickListener itemLongClickListener;

    public ChatMsgAdapter(ChatMsgContext context, ChatMsgPageType pageType) {
        this.context = context;
        // A null page type falls back to Default, so later comparisons never see null.
        this.pageType = pageType == null ? ChatMsgPageType.Default : pageType;
        // The stable ids are the message ids from getItemId, which lets the list keep a row's view
        // across inserts and removals.
        setHasStableIds(true);
    }

    public ChatMsgPageType getPageType() {
        return pageType;
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Hears a long press on a row (the row's own long press, which its bubble hands on). */
    public void setItemLongClickListener(ChatMsgRecyclerView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /** Replaces every row. */
    public void setItems(List<BaseMsgViewModel> viewModels) {
        items.clear();
        if (viewModels != null) {
            items.addAll(viewModels);
        }
        // A full refresh, since any row may have changed.
        notifyDataSetChanged();
    }

    /** Adds rows before the first one (older messages). */
    public void prependItems(List<BaseMsgViewModel> viewModels) {
        List<BaseMsgViewModel> added = withoutShown(viewModels);
        if (added.isEmpty()) {
            return;
        }
        items.addAll(0, added);
        notifyItemRangeInserted(0, added.size());
        // The old first row now sits at added.size() and is re-bound because its upper neighbour
        // changed; e.g. 3 rows prepended to 10 re-bind row 3.
        notifyRunNeighbour(added.size());
    }

    /** Adds rows after the last one (newer messages). */
    public void appendItems(List<BaseMsgViewModel> viewModels) {
        List<BaseMsgViewModel> added = withoutShown(viewModels);
        if (added.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
        // The old last row (start - 1) has a new lower neighbour; when the list was empty start -
        // 1 is -1 and nothing is re-bound.
        notifyRunNeighbour(start - 1);
    }

    private void notifyRunNeighbour(int position) {
        // Positions outside the list are skipped, so callers may pass -1 or one past the end.
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
    }

    private List<BaseMsgViewModel> withoutShown(List<BaseMsgViewModel> viewModels) {
        if (viewModels == null || viewModels.isEmpty()) {
            return Collections.emptyList();
        }
        List<BaseMsgViewModel> added = new ArrayList<>();
        for (BaseMsgViewModel viewModel : viewModels) {
            Message message = viewModel == null ? null : viewModel.getMessage();
            // Drops null view models, ones without a message, and messages whose id is already
            // held; only the rows already in the list are checked.
            if (message != null && indexOf(message.messageId()) < 0) {
                added.add(viewModel);
            }
        }
        return added;
    }

    /** Replaces the row of the same message with the view model; false when it is not shown. */
    public boolean updateItem(BaseMsgViewModel viewModel) {
        Message message = viewModel == null ? null : viewModel.getMessage();
        int index = message == null ? -1 : indexOf(message.messageId());
        if (index < 0) {
            return false;
        }
        // Same position and same stable id, so only that row re-binds.
        items.set(index, viewModel);
        notifyItemChanged(index);
        return true;
    }

    /** Removes the rows of the messages. */
    public void removeMessages(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            int index = message == null ? -1 : indexOf(message.messageId());
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
                // After the removal, the rows at index - 1 and index are the two that just became
                // neighbours, and both re-bind. Each message is looked up after the previous
                // removal, so its index is current.
                notifyRunNeighbour(index - 1);
                notifyRunNeighbour(index);
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<BaseMsgViewModel> getItems() {
        // A read-only view, so callers cannot change rows without the matching notifications.
        return Collections.unmodifiableList(items);
    }

    public BaseMsgViewModel getItem(int position) {
        // Out-of-range positions, NO_POSITION included, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private Message messageAt(int position) {
        BaseMsgViewModel viewModel = getItem(position);
        return viewModel == null ? null : viewModel.getMessage();
    }

    /** The row of the message, or -1. */
    public int indexOf(long messageId) {
        for (int i = 0; i < items.size(); i++) {
            Message message = items.get(i).getMessage();
            if (message != null && message.messageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Message message = messageAt(position);
        // A row without a message has no id.
        return message == null ? RecyclerView.NO_ID : message.messageId();
    }

    @Override
    public int getItemViewType(int position) {
        BaseMsgViewModel viewModel = getItem(position);
        // Rows without a view model or without a display type share view type 0.
        return viewModel == null || viewModel.getDisplayType() == null ? 0 : viewModel.getDisplayType().typeValue();
    }

    @NonNull
    @Override
    public AbsChatRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsChatViewHolder.ChatBubbleType bubbleType = null;
        // Thread-reply bubbles are used only on the thread-details page of a conversation that is
        // a thread detail.
        if (pageType == ChatMsgPageType.ConvThreadDetails && context.getConversation() != null
                && context.getConversation().isThreadDetail()) {
            bubbleType = AbsChatViewHolder.ChatBubbleType.THREAD_REPLY;
        }
        InitParam initParam = new InitParam(context, parent, viewType, bubbleType);
        final AbsChatRVViewHolder holder = ChatMsgItemViewFactory.INSTANCE.createViewHolder(initParam);
        // The listener is read at press time, so one set after the rows exist still applies; the
        // position passed is the holder's current one.
        holder.itemView.setOnLongClickListener(view -> itemLongClickListener != null
                && itemLongClickListener.onLongClick(view, holder.getBindingAdapterPosition()));
        if (context.config != null && context.config.isThreadListPage()) {
            // Only thread-list pages make a whole row tappable.
            holder.itemView.setOnClickListener(view -> openThread(messageAt(holder.getBindingAdapterPosition())));
        }
        return holder;
    }

    /** A tap on a post of the thread list opens the thread the post started. */
    private void openThread(Message post) {
        if (ConversationUtil.isThreadRootMessage(post) && context.activity != null) {
            ConvThreadHelper.INSTANCE.navigateToThreadDetailWithoutNavFrom(context.activity, post.conversation(), post,
                    FirstScreenMode.SHOW_NEWEST, 0L);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbsChatRVViewHolder holder, int position) {
        holder.setItemListener(itemListener);
        boolean continuity = MessageAvailability.isContinuityEnabled();
        // For the first and last rows, messageAt gets -1 or the item count and yields null, so
        // those rows resolve against a missing neighbour.
        MessageSequence sequence = MessageAvailability.resolveSequence(messageAt(position), messageAt(position - 1),
                messageAt(position + 1), continuity);
        holder.setMessageSequence(sequence);
        holder.bind(getItem(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull AbsChatRVViewHolder holder) {
        // Lets the holder drop what it started for its message before its view is reused.
        holder.onRecycled();
    }
}
