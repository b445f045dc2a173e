package com.alibaba.android.dingtalkim.session.v7.data.focus;

import com.alibaba.android.dingtalkim.session.v7.CategoryUnreadManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener2;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * While registered, watches conversations being added to, removed from or refreshed in the IM
 * store (which is how one enters or leaves a category such as the focus list) and has the
 * category unread counts recounted.
 */
public class FocusAddAndRemoveHelper {

    private final ConversationListener2 listener = new ConversationListener2() {
        @Override
        public void onAdded(List<Conversation> conversations) {
            CategoryUnreadManager.getInstance().refresh();
        }

        @Override
        public void onRemoved(List<Conversation> conversations) {
            CategoryUnreadManager.getInstance().refresh();
        }

        @Override
        public void onRefreshed(List<Conversation> conversations) {
            CategoryUnreadManager.getInstance().refresh();
        }
    };
    private boolean registered;

    public void register() {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (!registered && service != null) {
            service.addConversationListener(listener);
            registered = true;
        }
    }

    public void unregister() {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (registered && service != null) {
            service.removeConversationListener(listener);
        }
        registered = false;
    }
}
