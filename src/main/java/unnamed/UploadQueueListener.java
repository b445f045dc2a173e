/*
 * An adapter of empty callbacks for an upload queue: each method does nothing, so a subclass
 * overrides only the events it needs, such as item, count, size, state or failure changes.
 */
package unnamed;

import com.alicloud.backup.upload.queue.QueueState;

import java.util.List;

public class UploadQueueListener {

    public void onItemsChanged(List<UploadItem> added, List<UploadItem> removed) {
    }

    public void onCountsChanged(int doingCount, int waitingCount, int failedCount, int finishedCount, int totalCount) {
    }

    public void onSizeChanged(long uploadedSize, long totalSize, int totalCount) {
    }

    public void onStateChanged(QueueState state) {
    }

    public void onItemFailed(UploadItem item, String errorCode, String errorMessage) {
    }
}
