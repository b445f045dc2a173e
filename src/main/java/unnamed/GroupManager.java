package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.AddGroupBizModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * Group operations. A group made from people the user knows (a call record) is created through
 * the IM library; the operations the group server decides (joining by business id, the
 * all-employee and department groups, adding a member) answer as without a network.
 */
public final class GroupManager {
    private static final int TYPE_GROUP = 2;
    private static final GroupManager INSTANCE = new GroupManager();

    private GroupManager() {
    }

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    /** The group server's operations. */
    public static GroupManager getService() {
        return INSTANCE;
    }

    /** Creates a group of the people of a call record; answers the new conversation's id. */
    public void createConvByCallRecord(List<Long> memberIds, final ApiEventListener<String> listener) {
        if (memberIds == null || memberIds.isEmpty()) {
            if (listener != null) {
                listener.onException("400", "no members");
            }
            return;
        }
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                if (listener != null) {
                    listener.onDataReceived(result == null ? null : result.conversationId());
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, null, null, null, TYPE_GROUP, memberIds.toArray(new Long[0]));
    }

    public void addGroupMemberByBizId(String conversationId, AddGroupBizModel bizModel, ApiEventListener<Void> listener) {
        offline(listener);
    }

    public void addGroupMember(String conversationId, long memberId, ApiEventListener<Void> listener) {
        offline(listener);
    }

    /** Creates the group of all employees of the organization; answers its conversation id. */
    public void createAllEmpGroup(long orgId, ApiEventListener<String> listener) {
        offline(listener);
    }

    /** The conversation id of the department's group. */
    public void getGroupByDeptId(long convId, long deptId, ApiEventListener<String> listener) {
        offline(listener);
    }

    private static void offline(final ApiEventListener<?> listener) {
        if (listener != null) {
            MainThreadHandler.getInstance().post(
                    () -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
        }
    }
}
