/*
 * Shows the titles of group conversations in a plain ListView built in code. onCreateView makes
 * the list and its adapter, onViewCreated asks the conversation service for conversations and
 * fills the list from its answer, and a tap opens the tapped group's chat. The groups list and the
 * adapter hold the same entries in the same order, which lets a row position pick its
 * conversation.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the user's group chats (most recently active first), by title; a tap opens the
 * group's chat.
 */
public class GroupConversationFragment extends DingtalkBaseFragment {
    private static final String CHAT_ROUTE = "https://qr.chatapp.example/page/conversation";
    /** The type bit of group conversations in the IM library's type mask. */
    private static final int GROUP_TYPE_MASK = 1 << 1;

    private final List<Conversation> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Each group goes into groups and its title into the adapter together, so the third
            // row is groups.get(2).
            final Conversation conversation = groups.get(position);
            new Navigator(getActivity()).to(CHAT_ROUTE, intent -> {
                // The chat page gets both the id and the conversation object itself as extras.
                intent.putExtra("conversation_id", conversation.conversationId());
                intent.putExtra("conversation", conversation);
                return intent;
            });
        });
        mRootView = listView;
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                // onDestroyView nulls the adapter, so an answer arriving after the view is gone is
                // dropped.
                if (adapter == null) {
                    return;
                }
                // Both are cleared together, so a repeated answer adds no duplicates and rows stay
                // in step with groups.
                groups.clear();
                adapter.clear();
                if (result != null) {
                    for (Conversation conversation : result) {
                        // Though the service is asked with the group type mask, each entry is
                        // still checked, and nulls are skipped.
                        if (conversation != null && conversation.isGroupChat()) {
                            groups.add(conversation);
                            adapter.add(conversation.title());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // A failed load leaves the list as it was, empty on a first load, and nothing is shown
            // to the user.
            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, GROUP_TYPE_MASK);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }
}
