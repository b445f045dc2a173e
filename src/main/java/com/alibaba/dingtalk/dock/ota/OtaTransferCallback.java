package com.alibaba.dingtalk.dock.ota;

import java.util.List;

import unnamed.PendingFile;

/** How sending a firmware package to the dock goes, step by step. */
public interface OtaTransferCallback {
    void onHandshakeSuccess(List<PendingFile> pendingFiles);

    void onHandshakeRejected(int errorCode);

    /** The dock already holds every file; only the install is left. */
    void onFilesAlreadyReady();

    void onFileProgress(String fileId, float progress, int updateFileIndex);

    void onFileComplete(String fileId);

    void onFileFailed(String fileId, String error);

    void onAllFilesComplete();

    void onInstallSuccess();

    void onInstallFailed();

    void onDisconnected();

    void onError(String message);
}
