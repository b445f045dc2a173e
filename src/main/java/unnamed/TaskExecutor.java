package unnamed;

/**
 * Runs short background tasks (file and store work) off the caller's thread.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        DensityUtils.newExecutor("TaskExecutor", 2).start(task);
    }
}
