package unnamed;

import com.alibaba.dingtalk.memory.monitor.RuntimeMemLevel;

/**
 * Reads the app's current memory pressure from the Java heap.
 */
public final class MemoryMonitor {

    private MemoryMonitor() {
    }

    /** The pressure level of the heap now: used memory against the maximum the VM allows. */
    public static RuntimeMemLevel runtimeMemLevel() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long max = runtime.maxMemory();
        if (max <= 0 || max == Long.MAX_VALUE) {
            return RuntimeMemLevel.NORMAL;
        }
        return RuntimeMemLevel.ofUsage((float) used / max);
    }
}
