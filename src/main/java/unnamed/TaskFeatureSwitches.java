package unnamed;

import android.content.Context;

/**
 * Switches of the task module, stored locally under "task_switches"; off unless set.
 */
public final class TaskFeatureSwitches {

    private TaskFeatureSwitches() {
    }

    /** Whether task reminders go through the router (TaskNotificationRouter). */
    public static boolean isNotificationRouterEnabled() {
        Context context = AppContextHolder.getAppContext();
        return context != null && context.getSharedPreferences("task_switches", Context.MODE_PRIVATE)
                .getBoolean("notification_router", false);
    }
}
