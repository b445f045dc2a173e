package unnamed;

import com.alibaba.wukong.sync.SyncAck;

/** Acknowledges pushed sync data; a missing ack is ignored. */
public final class SyncAckHelper {
    private SyncAckHelper() {
    }

    public static void ack(SyncAck ack) {
        if (ack != null) {
            ack.success();
        }
    }
}
