/*
 * Answers the management check asynchronously. It fetches the conversation through
 * ConversationService and wraps the AtAllPermissions owner-or-admin test in a CanManageResult.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Checks what the current user may do in a group: whether they manage it (owner or admin), from
 * the group's roles this device holds.
 */
public final class GroupManageApi {
    private GroupManageApi() {
    }

    /**
     * listener is used without a null check on every path, so callers must pass one.
     */
    public static void checkCanManage(String conversationId, final ApiEventListener<CanManageResult> listener) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service == null) {
            listener.onException("no_service", "conversation service missing");
            return;
        }
        service.getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A conversation the library cannot find yields false rather than an error, so a
                // false result covers both "not found" and "not a manager".
                listener.onDataReceived(new CanManageResult(conversation != null
                        && AtAllPermissions.isOwnerOrAdmin(conversation)));
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
