/*
 * Reduces the chosen people to a list of unique, valid uids, asks the conversation service to
 * create a group with them, and opens the new chat if the page is still open. The check listener
 * is only stored and handed back here; create does not use it.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.groupcheck.CreateCheckListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * Creates a group with the people chosen, then opens its chat. The check listener set before
 * create is kept for the check that runs on the group made.
 */
public class ConversationCreateHelper {
    private static final String TAG = "ConversationCreateHelper";
    /** Conversation type mask of a group. */
    private static final int TYPE_MASK_GROUP = 2;

    private final Activity activity;
    /**
     * Set and read only through the accessors below; nothing in this class calls it.
     */
    private CreateCheckListener createCheckListener;

    public ConversationCreateHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCreateCheckListener(CreateCheckListener listener) {
        this.createCheckListener = listener;
    }

    public CreateCheckListener getCreateCheckListener() {
        return createCheckListener;
    }

    public void create(List<UserIdentityObject> users) {
        // A missing page or an empty choice creates nothing and reports nothing.
        if (activity == null || users == null || users.isEmpty()) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        for (UserIdentityObject user : users) {
            // Drops null users, uids that are not positive, and repeated uids, keeping the first
            // order: uids 5, 0, 5, 7 become 5, 7.
            if (user != null && user.uid > 0L && !uids.contains(user.uid)) {
                uids.add(user.uid);
            }
        }
        // If every user was filtered out, no request is made.
        if (uids.isEmpty()) {
            return;
        }
        CreateConversationParams params = new CreateConversationParams();
        params.setOpenIds(uids);
        params.setTypeMask(TYPE_MASK_GROUP);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation, or a page that has closed meanwhile, means no chat is
                // opened.
                if (conversation != null && !activity.isFinishing()) {
                    ConversationUtils.openConversation(activity, conversation.conversationId());
                }
            }

            @Override
            public void onException(String code, String reason) {
                // A failure is only logged; the user sees nothing.
                Logger.e(TAG, "create failed: ", code, " ", reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
    }
}
