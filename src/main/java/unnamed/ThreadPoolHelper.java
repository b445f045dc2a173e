/*
 * Returns a thread-pool handle from Doraemon's THREAD artifact, configured with a named group, a
 * concurrency limit and immediate priority. When InstrumentAPI supports the id, $surgeonFlag
 * supplies the handle instead.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ThreadPoolHelper {
    private transient static ISurgeon $surgeonFlag;
    private ThreadPoolHelper() {
    }

    public static com.alibaba.doraemon.threadpool.Thread createGroupThread(String groupName, int concurrentNum){
        if (InstrumentAPI.support($surgeonFlag, "1629170903")) {
            return (com.alibaba.doraemon.threadpool.Thread) $surgeonFlag.surgeon$dispatch("1629170903", new Object[]{groupName, Integer.valueOf(concurrentNum)});
        }
        // A null or empty name and a concurrency of zero or less are reported through
        // Preconditions2 before the artifact is configured.
        if (TextUtils.isEmpty(groupName)) {
            Preconditions2.fail("groupName is empty");
        }
        Preconditions2.check(concurrentNum > 0, "concurrentNum <= 0");
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(groupName);
        thread.setGroupConcurrents(concurrentNum);
        thread.setPriority(Priority.IMMEDIATE);
        return thread;
    }
}
