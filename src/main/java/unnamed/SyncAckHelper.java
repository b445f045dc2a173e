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

    /** Acknowledges the data of the topic (named for the log); a missing ack is ignored. */
    public static void acknowledge(SyncAck ack, String topic) {
        if (ack != null) {
            ack.success();
        } else {
            Logger9.log("no ack for " + topic);
        }
    }
}
