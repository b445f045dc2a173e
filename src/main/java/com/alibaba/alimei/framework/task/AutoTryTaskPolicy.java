package com.alibaba.alimei.framework.task;

/**
 * How the task engine tries a failed task again: on which networks, and who hears when the tries
 * run out.
 */
public final class AutoTryTaskPolicy {
    private AutoTryTaskPolicy() {
    }

    /** The networks on which a failed task is tried again. */
    public enum AutoTryNetwork {
        All,
        Wifi
    }

    /** What becomes of a task that used up its tries: Delete drops it. */
    public enum AutoTryFailure {
        Delete
    }

    /** Told once a task has used up its tries without succeeding. */
    public interface AutoTryFailureHandler {
        void onAutoTryFailure(AbsTask task);
    }
}
