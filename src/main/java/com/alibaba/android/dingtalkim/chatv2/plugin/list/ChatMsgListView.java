package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgAdapter;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgCombinedAdapter;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgRecyclerView;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.DirectSendLoadingAdapter;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.BaseMsgViewModel;
import unnamed.ChatMsgContext;
import unnamed.R;

/**
 * The view of one chat message list: the rows (newest at the bottom) with pull-to-refresh above
 * them for older messages, the "sending" row under the last message, and a hint while the list is
 * empty. The list opens at the bottom and stays there while new messages come in, unless the user
 * has scrolled up.
 */
public class ChatMsgListView {

    /** Hears when the list first shows its messages. */
    public interface OnFirstPageDataSubmitListener<T> {
        void onFirstPageDataSubmit(List<T> data);
    }

    private final View rootView;
    private final SwipeRefreshLayout refreshLayout;
    private final ChatMsgRecyclerView recyclerView;
    private final TextView emptyView;
    private final LinearLayoutManager layoutManager;
    private final ChatMsgAdapter chatAdapter;
    private final DirectSendLoadingAdapter loadingAdapter = new DirectSendLoadingAdapter();
    private final ChatMsgCombinedAdapter combinedAdapter;
    private final ChatMsgScrollProxy scrollProxy;
    private OnFirstPageDataSubmitListener<BaseMsgViewModel> firstPageListener;
    private boolean firstPageSubmitted;

    public ChatMsgListView(ChatMsgContext context, ChatMsgPageType pageType, View rootView) {
        this.rootView = rootView;
        this.refreshLayout = rootView.findViewById(R.id.chat_msg_refresh_layout);
        this.recyclerView = rootView.findViewById(R.id.chat_msg_list_view);
        this.emptyView = rootView.findViewById(R.id.chat_msg_empty_view);
        this.layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        this.chatAdapter = new ChatMsgAdapter(context, pageType);
        this.combinedAdapter = new ChatMsgCombinedAdapter(chatAdapter, loadingAdapter);
        recyclerView.setAdapter(combinedAdapter);
        this.scrollProxy = new ChatMsgScrollProxy(rootView.getContext(), new ChatMsgScrollProxy.ListDataProvider() {
            @Override
            public int getItemCount() {
                return chatAdapter.getItemCount();
            }

            @Override
            public BaseMsgViewModel getItem(int position) {
                return chatAdapter.getItem(position);
            }

            @Override
            public int getDataPosition(int position) {
                return Math.min(position, chatAdapter.getItemCount() - 1);
            }
        });
        recyclerView.addOnScrollListener(scrollProxy);
        if (refreshLayout != null) {
            refreshLayout.setOnChildScrollUpCallback(new ChildScrollUpCallback(recyclerView));
        }
    }

    public View getRootView() {
        return rootView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public ChatMsgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ChatMsgAdapter getAdapter() {
        return chatAdapter;
    }

    public DirectSendLoadingAdapter getLoadingAdapter() {
        return loadingAdapter;
    }

    public ChatMsgScrollProxy getScrollProxy() {
        return scrollProxy;
    }

    public void setFirstPageListener(OnFirstPageDataSubmitListener<BaseMsgViewModel> listener) {
        this.firstPageListener = listener;
    }

    /** Shows a fresh page and goes to its bottom. */
    public void submitFirstPage(List<BaseMsgViewModel> viewModels) {
        chatAdapter.setItems(viewModels);
        scrollToBottom(false);
        updateEmptyState();
        if (!firstPageSubmitted) {
            firstPageSubmitted = true;
            if (firstPageListener != null) {
                firstPageListener.onFirstPageDataSubmit(viewModels);
            }
        }
    }

    /** Shows older messages above, keeping the rows on screen where they are. */
    public void prepend(List<BaseMsgViewModel> viewModels) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(firstVisible);
        int offset = first == null ? 0 : first.getTop();
        int before = chatAdapter.getItemCount();
        chatAdapter.prependItems(viewModels);
        int added = chatAdapter.getItemCount() - before;
        if (added > 0 && firstVisible != RecyclerView.NO_POSITION) {
            layoutManager.scrollToPositionWithOffset(firstVisible + added, offset);
        }
        updateEmptyState();
    }

    /** Shows newer messages below; the list follows them when it was at its bottom. */
    public void append(List<BaseMsgViewModel> viewModels, boolean forceToBottom) {
        boolean atBottom = isAtBottom();
        chatAdapter.appendItems(viewModels);
        if (forceToBottom || atBottom) {
            scrollToBottom(false);
        }
        updateEmptyState();
    }

    public void update(List<BaseMsgViewModel> viewModels) {
        if (viewModels == null) {
            return;
        }
        for (BaseMsgViewModel viewModel : viewModels) {
            chatAdapter.updateItem(viewModel);
        }
    }

    public void remove(List<Message> messages) {
        chatAdapter.removeMessages(messages);
        updateEmptyState();
    }

    public void clear() {
        chatAdapter.clear();
        updateEmptyState();
    }

    /** Whether the last row is on screen. */
    public boolean isAtBottom() {
        int count = combinedAdapter.getItemCount();
        if (count == 0) {
            return true;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        return last == RecyclerView.NO_POSITION || last >= count - 1;
    }

    public void scrollToBottom(boolean smooth) {
        int count = combinedAdapter.getItemCount();
        if (count == 0) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(count - 1);
        } else {
            recyclerView.scrollToPosition(count - 1);
        }
    }

    /**
     * Goes to the row of the message and blinks it once the list has settled there (300 ms
     * later); false when it is not in the list.
     */
    public boolean scrollToMessage(final long messageId) {
        int index = chatAdapter.indexOf(messageId);
        if (index < 0) {
            return false;
        }
        layoutManager.scrollToPositionWithOffset(index, recyclerView.getHeight() / 3);
        recyclerView.postDelayed(() -> blinkMessage(messageId), 300L);
        return true;
    }

    /** Blinks the row of the message when it is on screen and still shows that message. */
    private void blinkMessage(long messageId) {
        int index = chatAdapter.indexOf(messageId);
        RecyclerView.ViewHolder holder = index < 0 ? null : recyclerView.findViewHolderForAdapterPosition(index);
        if (holder instanceof AbsChatRVViewHolder && ((AbsChatRVViewHolder) holder).message != null
                && ((AbsChatRVViewHolder) holder).message.messageId() == messageId) {
            ((AbsChatRVViewHolder) holder).blink();
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /** Shows the empty hint only while the list holds no messages. */
    public void updateEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(chatAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Visible rows as data positions: first and last, or -1 when nothing is shown. */
    public int[] getVisibleRange() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = Math.min(layoutManager.findLastVisibleItemPosition(), chatAdapter.getItemCount() - 1);
        return new int[]{first, last};
    }

    public void release() {
        recyclerView.removeOnScrollListener(scrollProxy);
        scrollProxy.stopJankMonitor();
        combinedAdapter.unregisterObservers();
        recyclerView.setAdapter(null);
    }
}
