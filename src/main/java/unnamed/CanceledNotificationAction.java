package unnamed;

import com.alibaba.android.ding.task.idl.TaskNotificationCanceledModel;

/**
 * A task reminder that another device has opened or ignored, so this one takes it away too.
 */
public class CanceledNotificationAction {
    public final String bizId;

    public CanceledNotificationAction(TaskNotificationCanceledModel model) {
        this.bizId = model.bizId;
    }
}
