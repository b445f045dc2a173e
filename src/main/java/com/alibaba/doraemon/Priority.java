package com.alibaba.doraemon;

/**
 * Scheduling priority of background work. Each level carries the Linux thread priority that a
 * worker running such work should use (see android.os.Process).
 */
public enum Priority {
    /** Work the user is waiting for: runs at the default thread priority. */
    IMMEDIATE(0),
    /** Work nobody waits for: runs at background thread priority. */
    LOW(10);

    private final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    /** The value to pass to android.os.Process.setThreadPriority for this level. */
    public int getThreadPriority() {
        return threadPriority;
    }
}
