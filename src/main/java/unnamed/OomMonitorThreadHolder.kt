/*
 * Hands out Doraemon thread artifacts bound to two named groups, one for async OOM monitoring and
 * one for dumps, each with IMMEDIATE priority.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.Priority
import com.alibaba.doraemon.threadpool.Thread

internal object OomMonitorThreadHolder {
    fun getAsyncThread(): Thread {
        val thread = Doraemon.getArtifact("THREAD") as Thread
        thread.addThread2Group("oom-monitor-async")
        // A concurrency of 1 makes tasks in each group run one at a time.
        thread.setGroupConcurrents(1)
        thread.setPriority(Priority.IMMEDIATE)
        return thread
    }

    fun getDumpThread(): Thread {
        val thread = Doraemon.getArtifact("THREAD") as Thread
        thread.addThread2Group("oom-monitor-dump")
        thread.setGroupConcurrents(1)
        thread.setPriority(Priority.IMMEDIATE)
        return thread
    }

}
