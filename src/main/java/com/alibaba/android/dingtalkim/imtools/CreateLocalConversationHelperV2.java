/*
 * Turns a caller's description into a create request for the IM library's conversation service,
 * where create cleans the member ids, picks the single or group type and sends the request. The
 * outcome reaches the listener either through onDataReceived or through
 * ApiListenerUtils.notifyException.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.CreateConvParam;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiListenerUtils;

/**
 * Creates a conversation in the IM library from what the caller describes (members, title,
 * single or group); the listener gets the conversation.
 */
public class CreateLocalConversationHelperV2 {
    private static final int TYPE_MASK_SINGLE = 1;
    private static final int TYPE_MASK_GROUP = 2;

    private final Activity activity;
    private final ApiEventListener<Conversation> listener;

    public CreateLocalConversationHelperV2(Activity activity, ApiEventListener<Conversation> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void create(CreateConvParam param) {
        // Keeps each positive, non-null id once, in first-seen order; for example [5, null, 0, 5,
        // 7] becomes [5, 7].
        List<Long> uids = new ArrayList<>();
        if (param != null && param.uids != null) {
            for (Long uid : param.uids) {
                if (uid != null && uid > 0L && !uids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }
        // A null param, null uids or only invalid ids all end here, which is why param is known to
        // be non-null below.
        if (uids.isEmpty()) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR no members");
            return;
        }
        CreateConversationParams params = new CreateConversationParams();
        params.setOpenIds(uids);
        // More than one member always makes a group even when group is false; a single member is
        // single unless group is set.
        params.setTypeMask(param.group || uids.size() > 1 ? TYPE_MASK_GROUP : TYPE_MASK_SINGLE);
        // An empty or null title is not sent, leaving the title to the IM library.
        if (!TextUtils.isEmpty(param.title)) {
            params.setTitle(param.title);
        }
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // Success is handed on only to a non-null listener and only while the activity is
                // not finishing.
                if (listener != null && !activity.isFinishing()) {
                    listener.onDataReceived(conversation);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ApiListenerUtils.notifyException(listener, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
    }
}
