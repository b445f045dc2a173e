package com.alibaba.android.dingtalkim.mgr.emotion;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;

import java.io.File;
import java.util.HashMap;

import unnamed.DownloadRequest;

/**
 * Downloads one emotion package file. The listener hears each state with the params set on the
 * downloader: Init when it starts, Downloading while bytes arrive, Installing once the file is
 * saved, Error or Cancel when it stops. A file already there is taken as downloaded unless the
 * request forces a new download.
 */
public class EmotionDownloader {

    /** What is downloaded. */
    public enum DownloadType {
        ZIP
    }

    /** The states of a download. */
    public enum DownloadState {
        Init,
        Downloading,
        Installing,
        Error,
        Cancel
    }

    /** A state and, while downloading, the percentage done. */
    public static class DownloadStatus {
        public final DownloadState state;
        public final int progress;

        public DownloadStatus(DownloadState state, int progress) {
            this.state = state;
            this.progress = progress;
        }
    }

    /** Told of each state, on the download thread. */
    public interface DownloaderListener {
        void onDownloadChanged(HashMap<String, Object> data, DownloadStatus downloadStatus);
    }

    private final DownloadRequest request;
    private DownloaderListener listener;
    private HashMap<String, Object> params = new HashMap<>();
    private FileDownloaderTask task;

    public EmotionDownloader(DownloadRequest request) {
        this.request = request;
    }

    public void setDownloaderListener(DownloaderListener listener) {
        this.listener = listener;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public void start() {
        notifyState(DownloadState.Init, 0);
        if (request == null || TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.folderPath)
                || TextUtils.isEmpty(request.fileName)) {
            notifyState(DownloadState.Error, 0);
            return;
        }
        File target = new File(request.folderPath, request.fileName);
        if (!request.force && target.isFile() && target.length() > 0) {
            notifyState(DownloadState.Installing, 100);
            return;
        }
        task = new FileDownloaderTask(new FileDownloaderTask.DownloadTaskListener() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onDownloadBegin(long totalLength, String taskId) {
                notifyState(DownloadState.Downloading, 0);
            }

            @Override
            public void onDownloading(int percent, long speed) {
                notifyState(DownloadState.Downloading, percent);
            }

            @Override
            public void onDownloadFinished(String taskId, String filePath) {
                notifyState(DownloadState.Installing, 100);
            }

            @Override
            public void onDownloadError(FileDownloaderTask.DownloaderError error) {
                notifyState(DownloadState.Error, 0);
            }

            @Override
            public void onDownloadCancel() {
                notifyState(DownloadState.Cancel, 0);
            }
        });
        task.startDownload(request.url, request.folderPath, request.fileName, null, null);
    }

    /** Stops a running download; the listener hears Cancel. */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    private void notifyState(DownloadState state, int progress) {
        if (listener != null) {
            listener.onDownloadChanged(params, new DownloadStatus(state, progress));
        }
    }
}
