package unnamed;

import com.alibaba.alimei.framework.task.AccountTask;
import com.alibaba.alimei.restfulapi.support.GsonTools;

/**
 * A task that sends one mail of an account, or syncs it as a draft (isSyncMailDraft), through the
 * mail server; the engine tries it again on failure. Its account name and message id are kept as
 * the task's state. Without a mail server connection a try fails.
 */
public abstract class BaseSyncTask extends AccountTask {

    private static final String TAG = "BaseSyncTask";

    /** The account and the message that the task works on. */
    public static class TaskInfo {
        public String accountName;
        public long messageId;

        public String getAccountName() {
            return accountName;
        }

        public long getMessageId() {
            return messageId;
        }
    }

    private TaskInfo taskInfo;

    public BaseSyncTask(String accountName, long accountId, long messageId) {
        super(accountId);
        taskInfo = new TaskInfo();
        taskInfo.accountName = accountName;
        taskInfo.messageId = messageId;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    /** True to save the message as a draft on the server, false to send it. */
    public abstract boolean isSyncMailDraft();

    /** The name under which a try of this task is logged. */
    public abstract String getEventType();

    @Override
    public boolean execute() {
        // No mail server is reachable from here, so the try fails and the engine tries again.
        AppLogger.info(TAG, getEventType() + " failed, no mail server, msgId:" + taskInfo.messageId);
        return false;
    }

    @Override
    public String serializeTaskContext() {
        return GsonTools.getGsonInstance().toJson(taskInfo);
    }

    @Override
    public void unserializeTaskContext(String context) {
        TaskInfo info = context == null ? null : GsonTools.getGsonInstance().fromJson(context, TaskInfo.class);
        if (info != null) {
            taskInfo = info;
        }
    }
}
