/*
 * Handles sync data for task-notification cancellations. Each valid model closes the matching
 * notification window through TaskNotificationRouter's manager. The sync is acknowledged
 * afterwards with a topic string built from the type number that is also passed to the
 * constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.ding.task.idl.TaskNotificationCanceledModel;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

public class TaskCancelSyncHandler extends SyncDataHandler<TaskNotificationCanceledModel> {

    public TaskCancelSyncHandler() {
        super(SyncType.SYNC_A, "47", 47001, TaskNotificationCanceledModel.class);
    }

    public final void resolveSyncedModels2(List<TaskNotificationCanceledModel> list) {
        if (list == null) {
            Logger9.log("TaskNotificationCanceledSyncHandler#resolveSyncedModels() param 'list' is null");

        } else {
            for (TaskNotificationCanceledModel model : list) {
                // A model without a bizId is logged and skipped, and a null list is only logged,
                // so neither case blocks the acknowledgement in onReceived.
                if (model != null && model.bizId != null) {
                    TaskNotificationRouter.getManager().cancelNotificationWindowByRemoteUser(new CanceledNotificationAction(model));

                } else {
                    Logger9.log("TaskNotificationCanceledSyncHandler#resolveSyncedModels() encountered an invalid model object");
                }
            }
        }
    }

    @Override
    public void onReceived(List<TaskNotificationCanceledModel> list, SyncAck syncAck) {
        resolveSyncedModels2(list);
        // The acknowledgement comes after processing, so it is sent only once every model has been
        // handed on.
        SyncAckHelper.acknowledge(syncAck, getSyncTopic());
    }

    @NonNull
    public final String getSyncTopic() {
        return StringUtils.concat("topic=synca, type=", 47001);
    }
}
