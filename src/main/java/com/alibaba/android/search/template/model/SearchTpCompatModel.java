package com.alibaba.android.search.template.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.Collections;
import java.util.List;

/**
 * A chat message found by search, in the older row shape: the chat's title, the message text and
 * the sender's avatar. The search knows only the sender's id; the sender's name and picture are
 * asked for when the row is shown (requestExtraData) and the row is bound again when they come.
 * A tap opens the chat at the message.
 */
public class SearchTpCompatModel extends BaseModel {
    private final String cid;
    private final long messageId;
    private final String title;
    private final String text;
    private final long senderId;
    private String senderName;
    private String senderMediaId;
    private boolean extraRequested;

    public SearchTpCompatModel(String cid, long messageId, String title, String text, long senderId) {
        this.cid = cid;
        this.messageId = messageId;
        this.title = title;
        this.text = text;
        this.senderId = senderId;
    }

    @Override
    public Object getId() {
        return cid + "#" + messageId;
    }

    @Override
    public String getModelType() {
        return SearchLogConsts.SearchTypeCode.MESSAGE.getValue();
    }

    @Override
    public String getName() {
        return title;
    }

    /** The message text, after the sender's name once it is known. */
    @Override
    public String getDesc(Context context) {
        return TextUtils.isEmpty(senderName) ? text : senderName + ": " + text;
    }

    @Override
    public List<SearchUserIconObject> getAvatar() {
        return Collections.singletonList(new SearchUserIconObject(senderId,
                TextUtils.isEmpty(senderName) ? title : senderName, senderMediaId));
    }

    /** Asks once for the sender's profile; without it the row keeps the chat's title and no picture. */
    @Override
    public void requestExtraData(Context context) {
        if (extraRequested || senderId <= 0) {
            return;
        }
        extraRequested = true;
        ContactInterface.getInstance().getUserProfile(senderId, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                if (profile == null) {
                    return;
                }
                senderName = !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
                senderMediaId = profile.avatarMediaId;
                notifyDataChanged();
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public void onClick(Context context, View view) {
        IMInterface.getInstance().openChatAtMessage(context, cid, messageId, null);
    }
}
