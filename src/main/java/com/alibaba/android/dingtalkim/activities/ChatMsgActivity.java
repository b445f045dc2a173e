package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.chat.title.ChatTitleClickUseCase;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.wukong.im.Conversation;

/**
 * The classic chat page: the conversation it shows, its message list and what a tap on its title
 * does.
 */
public abstract class ChatMsgActivity extends ChatMsgBaseActivity {
    public Conversation conversation;
    public ChatMsgListView chatListView;
    private final ChatTitleClickUseCase titleClickUseCase = new ChatTitleClickUseCase();

    @Override
    public ChatMsgListView getChatListView() {
        return chatListView;
    }

    public ChatTitleClickUseCase getTitleClickUseCase() {
        return titleClickUseCase;
    }
}
