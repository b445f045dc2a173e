package unnamed;

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine;
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesUniqueInfo;
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes;

/**
 * The minutes task being worked on: the task of the open minutes session.
 */
public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** The id of the current task; 0 when no minutes session is open. */
    public long getTaskId() {
        IFlashMinutes minutes = FlashMinutesEngine.getInstance().getFlashMinutes();
        FlashMinutesUniqueInfo info = minutes == null ? null : minutes.getUniqueInfo();
        Long taskId = info == null ? null : info.getTaskId();
        return taskId == null ? 0L : taskId;
    }
}
