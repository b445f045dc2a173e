package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which conversations the chat windows show: every chat activity reports itself when it is
 * created, resumed and destroyed. A thread window is one whose conversation id names a thread
 * ("parent cid#root message id"). Pending work is kept per business id until it runs or is
 * cancelled.
 */
public class ChatWindowState {
    private static final ChatWindowState INSTANCE = new ChatWindowState();

    private static final class Window {
        final Activity activity;
        boolean resumed;

        Window(Activity activity) {
            this.activity = activity;
        }

        String conversationId() {
            if (activity.getIntent() == null) {
                return null;
            }
            String cid = activity.getIntent().getStringExtra("conversation_id");
            return cid != null ? cid : activity.getIntent().getStringExtra("cid");
        }

        boolean isThread() {
            String cid = conversationId();
            return cid != null && cid.contains("#");
        }
    }

    private final List<Window> windows = new ArrayList<>();
    private final Map<String, Runnable> pendingTasks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ChatWindowState getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityCreate(Activity activity) {
        final Window window = new Window(activity);
        windows.add(window);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        window.resumed = false;
                    }
                }
            });
        }
    }

    public synchronized void onActivityResume(Activity activity) {
        Window window = find(activity);
        if (window != null) {
            window.resumed = true;
            // The window shown last is the current one.
            windows.remove(window);
            windows.add(window);
        }
    }

    public synchronized void onActivityDestroy(Activity activity) {
        Window window = find(activity);
        if (window != null) {
            windows.remove(window);
        }
    }

    /** The conversation of the chat window shown last, null when none is open. */
    public synchronized String getCurrentId() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1).conversationId();
    }

    public synchronized boolean isConversationOpen(boolean thread, String conversationId) {
        for (Window window : windows) {
            if (window.isThread() == thread && TextUtils.equals(window.conversationId(), conversationId)) {
                return true;
            }
        }
        return false;
    }

    /** True when no window of the kind is in the foreground. */
    public synchronized boolean isInBackground(boolean thread) {
        for (Window window : windows) {
            if (window.isThread() == thread && window.resumed) {
                return false;
            }
        }
        return true;
    }

    /** Forgets the windows that show the conversation. */
    public synchronized void reset(String conversationId) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(windows.get(i).conversationId(), conversationId)) {
                windows.remove(i);
            }
        }
    }

    public synchronized void cancelPendingTask(String bizId) {
        Runnable task = pendingTasks.remove(bizId);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    private Window find(Activity activity) {
        for (Window window : windows) {
            if (window.activity == activity) {
                return window;
            }
        }
        return null;
    }
}
