/*
 * Lazily created singleton that forwards every window call to one of two managers. The unified
 * float window switch picks which one at run time: the standalone manager when the switch is off,
 * the unified one when it is on. Show requests pass through a NotificationDispatcher on the main
 * handler, while both cancel calls post straight to the main handler. getManager skips the router
 * entirely when the router switch is off.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.ding.task.TaskNotificationWindowManager;
import com.alibaba.android.dingtalkbase.unifyfloatwindow.UnifyFloatWindowManager;

/**
 * 类 TaskNotificationRouter 是一个路由器, 用于把调用各个管理器的方法
 * 用统一的入口来完成, 并且根据统一浮窗开关来自动选择需要路由的管理器。
 */
public class TaskNotificationRouter implements TaskNotificationWindowManager{

    /**
     * Written only inside the synchronized block of getInstance.
     */
    public static volatile TaskNotificationRouter instance;

    @NonNull
    public final TaskNotificationWindowManager primaryManager;

    @NonNull
    public final TaskNotificationWindowManager secondaryManager;

    @NonNull
    public final NotificationDispatcher notificationDispatcher;

    /**
     * Private, so getInstance is the only way to build it; the two managers and the dispatcher are
     * created once and shared by every call.
     */
    private TaskNotificationRouter() {
        primaryManager = new StandaloneNotificationWindowManager();
        secondaryManager = new UnifyNotificationWindowManager();

        notificationDispatcher = new NotificationDispatcher(MainHandler2.get());
    }

    /**
     * 开关关闭时返回默认的管理器，否则返回 TaskNotificationRouter 单例
     */
    public static TaskNotificationWindowManager getManager() {
        if (!TaskFeatureSwitches.isNotificationRouterEnabled()) {
            return DefaultNotificationWindowManagers.get();
        }

        return getInstance();
    }

    /**
     * 使用双重检查锁定模式线程安全地延迟创建 TaskNotificationRouter 的单例实例。
     */
    public static TaskNotificationWindowManager getInstance() {
        if (instance == null) {
            synchronized (TaskNotificationRouter.class) {
                if (instance == null) {
                    instance = new TaskNotificationRouter();
                }
            }
        }

        return instance;
    }

    /**
     * 消息到达时要显示通知窗口
     */
    @Override
    public void showNotificationWindow(@NonNull final Context context,@NonNull final TaskNotification note) {
        // The manager is chosen when the runnable runs, not when the request is dispatched, so a
        // switch change in between takes effect.
        notificationDispatcher.dispatch(new ShowRequest(note, new Runnable() {
            @Override
            public void run() {
                if (isUnifyWindowDisabled()) {
                    primaryManager.showNotificationWindow(context, note);
                } else {
                    secondaryManager.showNotificationWindow(context, note);
                }
            }
        }));

    }

    /**
     * 消息被用户主动打开或忽略时取消通知窗口的展示
     */
    @Override
    public void cancelNotificationWindowByUser(@NonNull final TaskNotification note) {
        // Unlike show, a user cancel skips the dispatcher and goes straight to the main handler.
        MainHandler2.get().post(new Runnable() {
            @Override
            public void run() {
                if (isUnifyWindowDisabled()) {
                    primaryManager.cancelNotificationWindowByUser(note);
                } else {
                    secondaryManager.cancelNotificationWindowByUser(note);
                }
            }
        });
    }


    /**
     * 消息被他人主动打开或忽略时取消通知窗口的展示
     */
    @Override
    public void cancelNotificationWindowByRemoteUser(@NonNull final CanceledNotificationAction action) {
        MainHandler2.get().post(new Runnable() {
            @Override
            public void run() {
                if (isUnifyWindowDisabled()) {
                    primaryManager.cancelNotificationWindowByRemoteUser(action);
                } else {
                    secondaryManager.cancelNotificationWindowByRemoteUser(action);
                }
            }
        });
        // The same remote action also reaches the dispatcher, wrapped as a RemoteCancelRequest,
        // alongside the manager cancel posted above.
        notificationDispatcher.cancel(new RemoteCancelRequest(action));
    }

    /**
     * Read afresh on every routed call, so turning the switch on or off redirects later show and
     * cancel calls.
     */
    public static boolean isUnifyWindowDisabled() {
        UnifyFloatWindowManager.getInstance();
        return !UnifyFloatWindowManager.isEnabled();
    }
}
