package com.alibaba.laiwang.photokit.browser;

/**
 * Told how the saving of a chat video to the album goes, by message id.
 */
public interface BrowserVideoDownloadEventListener {
    /** Progress from 0 to 100; 100 when the video is saved. */
    void onProgress(long messageId, int progress);

    void onException(long messageId, String code, String reason);
}
