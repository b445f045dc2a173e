package unnamed;

import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncType;

/**
 * Notes in the log when the ecological-badge sync stream starts and ends a round of pushes.
 */
public class SyncEventListenerImpl implements SyncEventListener {
    private static final String TAG = "SyncEventListenerImpl";

    @Override
    public void onStreamStart(SyncType syncType, String topic) {
        Logger.debug(TAG, "stream start: ", topic);
    }

    @Override
    public void onStreamEnd(SyncType syncType, String topic) {
        Logger.debug(TAG, "stream end: ", topic);
    }
}
