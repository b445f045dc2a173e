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

import java.util.ArrayList;
import java.util.List;

import unnamed.CampusStudentAggregation;
import unnamed.R;

/**
 * The page the campus students' entry of the session list opens (the entry's scheme): the chats
 * folded under the entry, as the aggregation picks them; a tap opens the chat.
 */
public class CampusStudentConversationsActivity extends IMBaseActivity {
    /** Both single and group chats. */
    private static final int TYPE_MASK_ALL = 3;

    private final CampusStudentAggregation aggregation = new CampusStudentAggregation();
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_campus_student_conversations);
        setTitle(R.string.im_session_campus_students);
        ListView listView = findViewById(R.id.campus_student_conversation_list);
        emptyView = findViewById(R.id.campus_student_conversation_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                ConversationUtils.openConversation(this, conversations.get(position).conversationId()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                show(aggregation.filterConversations(result));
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

    private void show(List<Conversation> folded) {
        if (isFinishing()) {
            return;
        }
        conversations.clear();
        List<String> titles = new ArrayList<>();
        if (folded != null) {
            for (Conversation conversation : folded) {
                conversations.add(conversation);
                titles.add(ConversationUtils.getConversationTitle(conversation));
            }
        }
        adapter.clear();
        adapter.addAll(titles);
        emptyView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
