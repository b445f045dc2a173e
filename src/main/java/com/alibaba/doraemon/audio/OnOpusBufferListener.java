package com.alibaba.doraemon.audio;

/**
 * Gets the recorded audio as it is produced, on the recording thread.
 */
public interface OnOpusBufferListener {
    /**
     * @param encodeType the encoding of the buffer, an android.media.AudioFormat ENCODING_ value
     * @param buffer     the audio data
     */
    void onBufferChangeInWorkerThread(int encodeType, byte[] buffer);
}
