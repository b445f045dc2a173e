package com.alibaba.android.dingtalk.live.ui.replay.download;

/**
 * Told how far the download of a live's replay has come.
 */
public interface IDownloadObserver {

    /** @param progress percent done, 0 to 100 */
    void onProgressUpdate(String liveUuid, int progress);
}
