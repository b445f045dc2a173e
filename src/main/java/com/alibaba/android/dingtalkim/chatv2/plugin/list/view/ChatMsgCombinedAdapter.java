/*
 * Presents two adapters as one list: the chat message adapter's items come first and the loading
 * adapter's items follow. Position p belongs to the loading adapter when p is at least the chat
 * count and maps to loading index p minus that count. Two observers registered in the constructor
 * relay each child's change notifications, shifting the loading adapter's ranges by the current
 * chat count; unregisterObservers detaches them. View type Integer.MIN_VALUE marks loading items,
 * so creation and binding go back to the adapter that made the holder.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;

public class ChatMsgCombinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChatMsgAdapter chatAdapter;
    public final DirectSendLoadingAdapter loadingAdapter;

    public ChatMsgCombinedAdapter(@NonNull ChatMsgAdapter chatAdapter, @NonNull DirectSendLoadingAdapter loadingAdapter) {
        this.chatAdapter = chatAdapter;
        this.loadingAdapter = loadingAdapter;
        // RecyclerView throws if stable ids are changed once the adapter has observers, so this is
        // set before any RecyclerView attaches; ids from both child adapters then share one id
        // space.
        this.setHasStableIds(true);
        this.chatAdapter.registerAdapterDataObserver(this.chatObserver);
        this.loadingAdapter.registerAdapterDataObserver(this.loadingObserver);
    }

    public void unregisterObservers() {
        this.chatAdapter.unregisterAdapterDataObserver(this.chatObserver);
        this.loadingAdapter.unregisterAdapterDataObserver(this.loadingObserver);
    }

    public long getItemId(int position) {
        // With 20 chat items, combined position 20 asks the loading adapter for its item 0.
        return this.isLoadingItem(position) ? this.loadingAdapter.getItemId(position - this.chatAdapter.getItemCount()) : this.chatAdapter.getItemId(position);
    }

    public int getItemViewType(int position) {
        // Integer.MIN_VALUE is reserved for loading items; a chat view type with that value would
        // be created by the loading adapter and fail the cast in onBindViewHolder.
        return this.isLoadingItem(position) ? Integer.MIN_VALUE : this.chatAdapter.getItemViewType(position);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (this.isLoadingItem(position)) {
            this.loadingAdapter.onBindViewHolder((DirectSendLoadingAdapter.Holder)holder, position - this.chatAdapter.getItemCount());
        } else {
            this.chatAdapter.onBindViewHolder((AbsChatRVViewHolder)holder, position);
        }

    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == Integer.MIN_VALUE ? this.loadingAdapter.onCreateViewHolder(parent, viewType) : this.chatAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Only chat holders are passed on; loading holders get no recycle callback.
     */
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AbsChatRVViewHolder) {
            this.chatAdapter.onViewRecycled((AbsChatRVViewHolder)holder);
        }

    }

    public int getItemCount() {
        return this.chatAdapter.getItemCount() + this.loadingAdapter.getItemCount();
    }

    public final boolean isLoadingItem(int position) {
        return position >= this.chatAdapter.getItemCount();
    }

    public final RecyclerView.AdapterDataObserver chatObserver = new RecyclerView.AdapterDataObserver() {
        public void onChanged() {
            ChatMsgCombinedAdapter.this.notifyDataSetChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            ChatMsgCombinedAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            ChatMsgCombinedAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            ChatMsgCombinedAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            ChatMsgCombinedAdapter.this.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        // Moves are relayed one position pair at a time, so a single-item move from 3 to 7 becomes
        // notifyItemMoved(3, 7).
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for(int i = 0; i < itemCount; ++i) {
                ChatMsgCombinedAdapter.this.notifyItemMoved(fromPosition + i, toPosition + i);
            }

        }
    };
    /**
     * Each loading range is offset by the chat count at notification time; with 20 chat items an
     * insert at loading index 0 becomes an insert at combined position 20. AdapterDataObserver's
     * payload variant defaults to the two-argument onItemRangeChanged, so it is offset too.
     */
    public final RecyclerView.AdapterDataObserver loadingObserver = new RecyclerView.AdapterDataObserver() {
        public void onChanged() {
            ChatMsgCombinedAdapter.this.notifyDataSetChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            ChatMsgCombinedAdapter.this.notifyItemRangeInserted(ChatMsgCombinedAdapter.this.chatAdapter.getItemCount() + positionStart, itemCount);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            ChatMsgCombinedAdapter.this.notifyItemRangeRemoved(ChatMsgCombinedAdapter.this.chatAdapter.getItemCount() + positionStart, itemCount);
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            ChatMsgCombinedAdapter.this.notifyItemRangeChanged(ChatMsgCombinedAdapter.this.chatAdapter.getItemCount() + positionStart, itemCount);
        }
    };
}
