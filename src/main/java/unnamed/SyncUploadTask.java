package unnamed;

import com.alibaba.wukong.sync.SyncType;

import java.io.File;
import java.util.Map;

/**
 * A file upload that the server asks for over the sync channel (logs, diagnosis files): the
 * subclass says whether it is enabled and uploads the file; the resource id of a finished upload
 * is handed back through {@link #handleUploadResult}.
 */
public abstract class SyncUploadTask {
    private static final String TAG = "SyncUploadTask";

    private final SyncType syncType;
    private final String topic;
    private final int bizType;

    protected SyncUploadTask(SyncType syncType, String topic, int bizType) {
        this.syncType = syncType;
        this.topic = topic;
        this.bizType = bizType;
    }

    public abstract boolean isEnabled();

    /** Uploads the file; extra is what the server's request carried. */
    public abstract void upload(Map extra, File file);

    /** Hands the resource id of an uploaded file back for the request it answered. */
    public void handleUploadResult(String resourceId, Map extra) {
        AppLogger.log(TAG, "upload done, topic " + topic + ", bizType " + bizType + ", resource " + resourceId
                + ", request " + extra);
    }

    public SyncType getSyncType() {
        return syncType;
    }

    public String getTopic() {
        return topic;
    }

    public int getBizType() {
        return bizType;
    }
}
