/*
 * Builds a plain ListView of conversation titles and fills it from an asynchronous
 * ConversationService query started in onCreateView. A successful answer goes through show(),
 * which applies the conversation filter. show() rebuilds the conversations list and the adapter in
 * the same order, so a row position indexes both. After each load, notifyLoaded tells the load
 * listener whether it succeeded. Scroll events are turned into user-scroll, top and bottom
 * notifications for whichever OnListScrollListener is set at that moment.
 */
package com.alibaba.android.dingtalkim.session;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.widgets.OnListScrollListener;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatNavigator2;

/**
 * The session list of the older style: every conversation the filter accepts, by title; a tap
 * opens the chat. The load listener hears when the list has loaded, the scroll listener how the
 * user scrolls it.
 */
public class SessionFragmentImplV4 extends SessionFragment {
    private static final int ALL_TYPES = 3;
    /**
     * Passed as the count argument to listConversations, alongside ALL_TYPES.
     */
    private static final int MAX_COUNT = 500;

    /**
     * Parallel to the adapter's titles: entry i is the conversation shown in row i. Only show()
     * changes it, and it clears and refills both together.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * May be set or replaced at any time. Each scroll callback reads it once into a local, and a
     * null value silences scroll reports.
     */
    private OnListScrollListener onListScrollListener;

    public void setOnListScrollListener(OnListScrollListener onListScrollListener) {
        this.onListScrollListener = onListScrollListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // Starts empty. show() fills it once the query answers.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position comes from the adapter, so it is checked against conversations. An
            // out-of-range row opens nothing rather than throwing.
            if (position < conversations.size()) {
                ChatNavigator2.openChat(getActivity(), conversations.get(position));
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                OnListScrollListener listener = onListScrollListener;
                // Only a drag by the finger counts as a user scroll. Fling and idle state changes
                // are ignored.
                if (listener == null || scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    return;
                }
                listener.onUserScroll();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                OnListScrollListener listener = onListScrollListener;
                // An empty list would otherwise report firstVisibleItem 0 as reaching the top.
                if (listener == null || totalItemCount == 0) {
                    return;
                }
                // Top wins over bottom. With 5 items all visible (first 0, visible 5, total 5),
                // only onScrollToTop fires.
                if (firstVisibleItem == 0) {
                    listener.onScrollToTop();
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    listener.onScrollToBottom();
                }
            }
        });
        // Runs on every view creation, so a recreated view queries the conversations again.
        load();
        return list;
    }

    private void load() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> data) {
                show(data);
                notifyLoaded(true);
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the rows already shown stay as they are, and the listener only hears
                // false.
                notifyLoaded(false);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, MAX_COUNT, ALL_TYPES);
    }

    private void show(List<Conversation> data) {
        // The answer may arrive after the fragment was detached, or before any view exists. In
        // either case nothing is touched.
        if (adapter == null || !isAdded()) {
            return;
        }
        conversations.clear();
        List<String> titles = new ArrayList<>();
        if (data != null) {
            for (Conversation conversation : data) {
                // A null filter accepts every conversation. The filter is read again for each
                // conversation.
                if (getConversationFilter() == null || getConversationFilter().accept(conversation)) {
                    conversations.add(conversation);
                    titles.add(conversation.title());
                }
            }
        }
        adapter.clear();
        adapter.addAll(titles);
    }

    private void notifyLoaded(boolean ok) {
        // With no load listener set, the result is simply dropped.
        EventCenterAPI.EventListener listener = getLoadEventListener();
        if (listener != null) {
            EventCenterAPI.LoadDoneEvent event = new EventCenterAPI.LoadDoneEvent();
            event.result = ok;
            listener.onEvent(event);
        }
    }
}
