package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.service.GroupAuditIService;
import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.im.Message;

/**
 * Sends a group owner's or admin's decision on a request to join, answering the request message.
 */
public final class AuditJoinGroupManager {
    private static final AuditJoinGroupManager INSTANCE = new AuditJoinGroupManager();

    private AuditJoinGroupManager() {
    }

    public static AuditJoinGroupManager getInstance() {
        return INSTANCE;
    }

    /** The listener is told the outcome on the main thread; a missing decision or message fails with "101002". */
    public void audit(Activity activity, AuditJoinGroupStatusModel statusModel, Message message, ApiEventListener<Void> listener) {
        if (statusModel == null || message == null) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR");
            return;
        }
        ServiceLocator2.get(GroupAuditIService.class).auditJoinGroup(statusModel, message.messageId(),
                new ApiCallbackBase<Void, Void>(listener) {
                    @Override
                    public Void convertDo(Void model) {
                        return null;
                    }
                });
    }
}
