package com.alibaba.android.dingtalkbase.translate.frame;

/**
 * Gets the frames read from an audio file, in order, each with its index from 0.
 */
public interface IFileReadCallback {
    void onRead(int seqIdx, byte[] currentFrame);
}
