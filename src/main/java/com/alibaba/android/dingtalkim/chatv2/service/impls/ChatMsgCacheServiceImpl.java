package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgCacheService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AbstractChatService;
import unnamed.NameWrapper;

/**
 * The names the chat page has shown, by user id, so every row of the same sender shows the name
 * at once while the page is open.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgCacheServiceImpl extends AbstractChatService implements ChatMsgCacheService {
    private final Map<Long, NameWrapper> names = new ConcurrentHashMap<>();

    @Override
    public NameWrapper getNameWrapper(long uid) {
        return names.get(uid);
    }

    @Override
    public void saveNameWrapper(long uid, NameWrapper nameWrapper) {
        if (nameWrapper == null) {
            names.remove(uid);
        } else {
            names.put(uid, nameWrapper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        names.clear();
    }
}
