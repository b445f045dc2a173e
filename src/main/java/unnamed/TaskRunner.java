package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. Tasks of one named group run one after another on that group's
 * thread; {@link #post(Runnable)} uses the shared group.
 */
public final class TaskRunner {
    private static final String DEFAULT_GROUP = "TaskRunner";
    private static final Map<String, Group> GROUPS = new ConcurrentHashMap<>();

    private TaskRunner() {
    }

    public static Group group(String name) {
        String key = name == null ? DEFAULT_GROUP : name;
        return GROUPS.computeIfAbsent(key, Group::new);
    }

    public static void post(Runnable task) {
        group(DEFAULT_GROUP).start(task);
    }

    /** A serial queue of tasks with its own background thread. */
    public static final class Group {
        private final ExecutorService executor;

        private Group(String name) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "TaskRunner-" + name);
                thread.setDaemon(true);
                return thread;
            });
        }

        public void start(Runnable task) {
            if (task != null) {
                executor.execute(task);
            }
        }

        /** The same, with the task's name for the logs. */
        public void start(String taskName, Runnable task) {
            if (task != null) {
                executor.execute(() -> {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        AppLogger.error("TaskRunner", "task " + taskName + " failed: " + e);
                        throw e;
                    }
                });
            }
        }
    }
}
