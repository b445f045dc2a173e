/*
 * Turns a conversation id into a JSON string of group fields. It asks the IM library's
 * ConversationService for the conversation, then builds the JSON inside the success callback.
 * Library failures reach the caller with their own code and reason. An empty id gets the local
 * code 400, and a conversation the library cannot find gets 404.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.google.gson.JsonObject;

/**
 * The basic information of a group as JSON text for web pages: its id, title, icon, member count
 * and owner's organization, from the IM library.
 */
public final class GroupInfoHelper {

    private GroupInfoHelper() {
    }

    public static void request(String conversationId, final Callback<String> callback) {
        // With no callback there is nowhere to answer, so the request is dropped before any lookup
        // starts.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            callback.onException("400", "conversationId is empty");
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    callback.onException("404", "conversation not found");
                    return;
                }
                // The keys written here (cid, title, icon, memberCount, orgId) are the names the
                // caller receives in the string, so renaming one changes what callers must parse.
                JsonObject info = new JsonObject();
                info.addProperty("cid", conversation.conversationId());
                info.addProperty("title", conversation.title());
                info.addProperty("icon", conversation.groupIcon());
                info.addProperty("memberCount", conversation.totalMembers());
                info.addProperty("orgId", conversation.getOrgId());
                callback.onSuccess(info.toString());
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            // Progress is not forwarded; only a success or an exception reaches the caller.
            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
