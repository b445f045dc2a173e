package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.CampusStudentAggregation;
import unnamed.R;

/**
 * The page the campus students' entry of the session list opens (the entry's scheme): the chats
 * folded under the entry, as the aggregation picks them; a tap opens the chat.
 */
public class CampusStudentConversationsActivity extends BurnChatSessionListActivity {
    private final CampusStudentAggregation aggregation = new CampusStudentAggregation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_session_campus_students);
        ((TextView) findViewById(R.id.burn_chat_session_empty)).setText(R.string.im_session_empty_tip);
    }

    @Override
    protected List<Conversation> pick(List<Conversation> all) {
        return aggregation.filterConversations(all);
    }
}
