package unnamed;

import com.alibaba.android.ding.task.TaskNotificationWindowManager;

/**
 * The task reminder manager used while the router is switched off: the standalone one.
 */
public final class DefaultNotificationWindowManagers {

    private static final TaskNotificationWindowManager DEFAULT = new StandaloneNotificationWindowManager();

    private DefaultNotificationWindowManagers() {
    }

    public static TaskNotificationWindowManager get() {
        return DEFAULT;
    }
}
