/*
 * Fetches the user's chats each time the page resumes and passes them through pick to keep the
 * ones to list. It then fills a plain text list with their titles, showing the empty view when
 * none remain. The conversations field keeps the picked chats in the same order as the adapter's
 * titles, so a tapped row's position finds its chat. Subclasses change which chats appear by
 * overriding pick.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Lists the user's burn-after-reading chats, latest first; a tap opens the chat.
 */
public class BurnChatSessionListActivity extends IMBaseActivity {
    /** Both single and group chats. */
    private static final int TYPE_MASK_ALL = 3;

    /**
     * What the contact chooser does with the people picked when a burn-after-reading chat is
     * started from it: source names the entry that started it (e.g. "boss_create").
     */
    public static class ChoosePeopleFromContactLogic implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String source;

        public ChoosePeopleFromContactLogic(String source) {
            this.source = source;
        }
    }

    /**
     * Parallel to the adapter's rows: index i is the chat whose title is row i, and show rebuilds
     * both together.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imimpl_activity_burn_chat_session_list);
        setTitle(R.string.imimpl_burn_chat_session_title);
        ListView listView = findViewById(R.id.burn_chat_session_list);
        emptyView = findViewById(R.id.burn_chat_session_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                ConversationUtils.openConversation(this, conversations.get(position).conversationId()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so chats changed on other pages show up on return; a failed fetch
        // is shown as an empty list.
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                show(result);
            }

            @Override
            public void onException(String code, String reason) {
                show(null);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, TYPE_MASK_ALL);
    }

    /** The chats the page lists, of all the user's chats (null or empty for none). */
    protected List<Conversation> pick(List<Conversation> all) {
        // Null input gives an empty list; e.g. five chats of which two are burn-after-reading ones
        // give those two, in the input's order.
        List<Conversation> burnChats = new ArrayList<>();
        if (all != null) {
            for (Conversation conversation : all) {
                if (ConversationUtils.isBurnChat(conversation)) {
                    burnChats.add(conversation);
                }
            }
        }
        return burnChats;
    }

    private void show(List<Conversation> all) {
        // The fetch answers later, and a page that is already closing is left alone.
        if (isFinishing()) {
            return;
        }
        conversations.clear();
        List<String> titles = new ArrayList<>();
        List<Conversation> picked = pick(all);
        // An overriding pick may return null, which is treated like an empty result.
        if (picked != null) {
            for (Conversation conversation : picked) {
                conversations.add(conversation);
                titles.add(ConversationUtils.getConversationTitle(conversation));
            }
        }
        adapter.clear();
        adapter.addAll(titles);
        // E.g. two picked chats give two rows with the empty view hidden; a failed fetch gives no
        // rows with the empty view shown.
        emptyView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
