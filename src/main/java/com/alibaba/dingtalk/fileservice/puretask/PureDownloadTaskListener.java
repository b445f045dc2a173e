package com.alibaba.dingtalk.fileservice.puretask;

import com.alibaba.dingtalk.fileservice.taskmgr.FileServiceException;

import unnamed.PureDownloadTaskInfo;

/**
 * Hears how a download of the file service goes: its progress, then once its end, a success (the
 * file is whole at the task's local path) or a failure.
 */
public interface PureDownloadTaskListener {
    void onProgress(PureDownloadTaskInfo info, long downloadedSize, long totalSize);

    void onSuccess(PureDownloadTaskInfo info);

    void onFailed(PureDownloadTaskInfo info, FileServiceException exception);
}
