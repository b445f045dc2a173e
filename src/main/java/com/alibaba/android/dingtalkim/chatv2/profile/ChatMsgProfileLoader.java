/*
 * Keeps the profile of the other user in a single chat and pushes it to the page. init shows any
 * profile the contact module already caches right away, then asks for a fresh one; refresh can
 * repeat that request later. Each profile that arrives is stored before the callback hears it, so
 * getSingleChatUserProfile returns it even when no callback is set. destroy raises a flag that
 * drops later answers, and a failed request lets the page try again once the list is idle.
 */
package com.alibaba.android.dingtalkim.chatv2.profile;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

import unnamed.ChatMsgContext;

/**
 * Loads the profile of the other user of a single chat: first from this device, then through
 * the contact module. The callback hears the profile and the title it gives the chat.
 */
public class ChatMsgProfileLoader implements IChatMsgProfileLoader {
    private final IChatMsgProfileHost host;
    private IChatMsgProfileCallback callback;
    private UserProfileObject profile;
    private boolean destroyed;

    public ChatMsgProfileLoader(IChatMsgProfileHost host) {
        this.host = host;
    }

    public void setCallback(IChatMsgProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init() {
        destroyed = false;
        long uid = peerUid();
        // peerUid returns 0 when the host, context or conversation is missing; init then does
        // nothing and the profile stays null.
        if (uid <= 0) {
            return;
        }
        ContactInterface contacts = ContactInterface.getInstance();
        UserProfileObject cached = contacts != null ? contacts.getCachedUserProfile(uid) : null;
        // A cached profile is shown without waiting, and the network request still follows and can
        // replace it.
        if (cached != null) {
            deliver(cached);
        }
        refresh();
    }

    @Override
    public void refresh() {
        long uid = peerUid();
        ContactInterface contacts = ContactInterface.getInstance();
        if (uid <= 0 || destroyed || contacts == null) {
            return;
        }
        contacts.getUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject data) {
                // An answer that arrives after destroy is dropped, so a closed page gets no late
                // update.
                if (!destroyed && data != null) {
                    deliver(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null && !destroyed) {
                    callback.setCanRefreshOnIdle(true);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public void destroy() {
        // init clears this flag again, so the loader can be started anew after destroy, though it
        // then needs setCallback to report anything.
        destroyed = true;
        callback = null;
    }

    @Override
    public UserProfileObject getSingleChatUserProfile() {
        return profile;
    }

    private void deliver(UserProfileObject data) {
        profile = data;
        if (callback == null) {
            return;
        }
        callback.onSingleChatUserProfileGet(data);
        // The chat title changes only for a non-empty nickname; an empty or null one leaves the
        // current title as it is.
        String title = data.getNickV2();
        if (!TextUtils.isEmpty(title)) {
            callback.onTitleViewChanged(title);
        }
    }

    private long peerUid() {
        ChatMsgContext context = host != null ? host.chatMsgContext() : null;
        Conversation conversation = context != null ? context.getConversation() : null;
        if (conversation == null) {
            return 0;
        }
        return ConversationUtils.getPeerUid(conversation);
    }
}
