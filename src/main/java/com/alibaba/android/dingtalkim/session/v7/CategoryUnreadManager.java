package com.alibaba.android.dingtalkim.session.v7;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConversationListFetcher;
import unnamed.SessionTabItem;

/**
 * Counts, for the tabs of each registered tab manager, the conversations of its sub-domain with
 * unread messages: category 0 counts every such conversation, another category those filed under
 * it. The counts are written into the tabs and the manager is told.
 */
public class CategoryUnreadManager {

    /** listConversations kinds: 1 single chats, 2 groups. */
    private static final int TYPE_MASK_ALL = 1 | 2;

    private static final CategoryUnreadManager INSTANCE = new CategoryUnreadManager();

    private final Map<TabManager, SubDomain> managers = new LinkedHashMap<>();

    public static CategoryUnreadManager getInstance() {
        return INSTANCE;
    }

    public void register(TabManager tabManager, SubDomain subDomain) {
        if (tabManager == null) {
            return;
        }
        managers.put(tabManager, subDomain);
        refresh();
    }

    public void unregister(TabManager tabManager) {
        managers.remove(tabManager);
    }

    /** Reads the stored conversations again and updates every registered manager's tabs. */
    public void refresh() {
        if (managers.isEmpty()) {
            return;
        }
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service == null) {
            return;
        }
        service.listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                apply(conversations);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, TYPE_MASK_ALL);
    }

    private void apply(List<Conversation> conversations) {
        for (TabManager manager : managers.keySet().toArray(new TabManager[0])) {
            boolean changed = false;
            for (SessionTabItem tab : manager.getAllTabs()) {
                int count = countUnread(conversations, tab.getCategoryId(), managers.get(manager));
                if (tab.unreadCount != count) {
                    tab.unreadCount = count;
                    changed = true;
                }
            }
            if (changed) {
                manager.notifyTabInfoChanged(false);
            }
        }
    }

    private static int countUnread(List<Conversation> conversations, long categoryId, SubDomain subDomain) {
        int count = 0;
        if (conversations == null) {
            return 0;
        }
        for (Conversation conversation : conversations) {
            if (conversation == null || conversation.unreadMessageCount() <= 0 || !ConversationListFetcher.inDomain(conversation, subDomain)) {
                continue;
            }
            if (categoryId == 0L || conversation.getCategoryIds().contains(categoryId)) {
                count++;
            }
        }
        return count;
    }
}
