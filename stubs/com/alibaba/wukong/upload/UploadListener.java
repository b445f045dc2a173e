/*
 * Stand-in for the IM client library's upload listener (outside code, not served by any
 * registry): told the progress of a file upload, then its result or its error.
 */
package com.alibaba.wukong.upload;

public interface UploadListener<T> {
    void onProgress(long progress, long total, int percent);

    void onSuccess(T result);

    void onException(int code, String reason);
}
