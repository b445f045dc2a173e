/*
 * Chains two library calls: execute looks up the conversation by id, then asks that conversation
 * for its members, and converts the list into a ConversationMembersInfo for the caller's callback.
 * Every failure path, including an empty id and a null conversation, ends in the callback's
 * onException, and progress reports are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks who is in a conversation: loads it, then its members. With "max_count" in the options only
 * that many member uids are given.
 */
public class ConversationMembersRequest {
    private final String conversationId;
    private final Callback<ConversationMembersInfo> callback;
    private final Bundle options;

    public ConversationMembersRequest(String conversationId, Callback<ConversationMembersInfo> callback, Bundle options) {
        this.conversationId = conversationId;
        this.callback = callback;
        this.options = options;
    }

    public void execute() {
        if (TextUtils.isEmpty(conversationId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR conversationId is empty");
            return;
        }
        // The id is passed after the callback, and the conversation arrives asynchronously in
        // onSuccess.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    CallbackUtils.onException(callback, "-1", "conversation not found");
                    return;
                }
                // Members are only requested once the conversation exists; a missing conversation
                // reports "-1" rather than an empty member list.
                conversation.getMembers(new Callback<List<Member>>() {
                    @Override
                    public void onSuccess(List<Member> members) {
                        CallbackUtils.onSuccess(callback, toInfo(members));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        CallbackUtils.onException(callback, code, reason);
                    }

                    @Override
                    public void onProgress(List<Member> data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    private ConversationMembersInfo toInfo(List<Member> members) {
        // Without options or without "max_count" the cap is Integer.MAX_VALUE, so every member uid
        // is kept; with max_count 2 and five members only the first two uids are listed.
        int max = options == null ? Integer.MAX_VALUE : options.getInt("max_count", Integer.MAX_VALUE);
        ConversationMembersInfo info = new ConversationMembersInfo();
        info.conversationId = conversationId;
        info.memberUids = new ArrayList<>();
        if (members != null) {
            for (Member member : members) {
                if (member == null) {
                    continue;
                }
                // The owner is looked for across all members, so it is set even when the cap has
                // already left its uid out of memberUids.
                if (member.roleType() == Member.RoleType.MASTER) {
                    info.ownerUid = member.openId();
                }
                // A cap of 0 or less leaves memberUids empty while ownerUid can still be filled.
                if (info.memberUids.size() < max) {
                    info.memberUids.add(member.openId());
                }
            }
        }
        return info;
    }
}
