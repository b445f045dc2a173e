/*
 * Posts task reminders as system notifications and removes them again. showNotificationWindow
 * creates the "task_reminder" channel when needed, builds an auto-cancelling notification from the
 * note's title and content, and posts it under the pair of tag() and idOf(bizId). Both cancel
 * paths remove the notification under that same pair, so a subclass that overrides tag() changes
 * the key for posting and cancelling alike.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.ding.task.TaskNotificationWindowManager;

/**
 * Shows each task reminder on its own, as a notification keyed by the task's business id, and
 * removes it when the task's reminder is cancelled.
 */
public class StandaloneNotificationWindowManager implements TaskNotificationWindowManager {

    private static final String CHANNEL_ID = "task_reminder";

    protected String tag() {
        return "task_reminder";
    }

    @Override
    public void showNotificationWindow(@NonNull Context context, @NonNull TaskNotification note) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Task reminders",
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(note.title)
                .setContentText(note.content)
                .setAutoCancel(true);
        try {
            // Posting can throw SecurityException when the app lacks notification permission; the
            // reminder is then only logged, not shown.
            NotificationManagerCompat.from(app).notify(tag(), idOf(note.bizId), builder.build());
        } catch (SecurityException e) {
            Logger9.log("StandaloneNotificationWindowManager: no permission to notify, " + e.getMessage());
        }
    }

    @Override
    public void cancelNotificationWindowByUser(@NonNull TaskNotification note) {
        cancel(note.bizId);
    }

    @Override
    public void cancelNotificationWindowByRemoteUser(@NonNull CanceledNotificationAction action) {
        cancel(action.bizId);
    }

    /**
     * The tag and id must match the ones used in notify, or nothing is removed.
     */
    private void cancel(String bizId) {
        NotificationManagerCompat.from(AppContextHolder.getAppContext()).cancel(tag(), idOf(bizId));
    }

    /**
     * Java's String.hashCode: different ids with equal hashes, such as "Aa" and "BB" (both 2112),
     * share one notification, so the later replaces the earlier, and cancelling either removes it.
     */
    private static int idOf(String bizId) {
        return bizId == null ? 0 : bizId.hashCode();
    }
}
