package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgUserService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;

import unnamed.AbstractChatService;
import unnamed.ChatMsgContext;
import unnamed.ChatUserHelper;

/**
 * The people of the chat page: the profiles of the senders (kept while the page is open) and, in a
 * single chat, the profile of the other person.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgUserServiceImpl extends AbstractChatService implements ChatMsgUserService {
    private final ChatUserHelper userHelper = new ChatUserHelper();

    @Override
    public void setup(ChatMsgContext chatMsgContext) {
        super.setup(chatMsgContext);
        if (conversation != null && conversation.isSingleChat() && conversation.getPeerId() > 0) {
            userHelper.getCachedUserProfile(conversation.getPeerId());
        }
    }

    @Override
    public ChatUserHelper getChatUserHelper() {
        return userHelper;
    }

    @Override
    public UserProfileObject getSingleChatUserProfile() {
        if (conversation == null || !conversation.isSingleChat()) {
            return null;
        }
        return userHelper.getCachedUserProfile(conversation.getPeerId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userHelper.clear();
    }
}
