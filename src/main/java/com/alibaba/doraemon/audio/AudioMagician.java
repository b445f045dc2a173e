package com.alibaba.doraemon.audio;

import java.util.Map;

/**
 * Records audio from the microphone into a file: 16 kHz mono 16-bit PCM, as a WAV file unless
 * the header is turned off. While recording it reports the sound level samples to the record
 * listener and the audio itself, frame by frame, to the buffer listener.
 */
public interface AudioMagician {
    String AUDIO_ARTIFACT = "AUDIO";

    /** Turns the peak amplitude (0..32767) of a sample period into the sample value reported. */
    interface SampleConverter {
        int convert(int amplitude);
    }

    /** Starts recording into a new file and returns its path, or null when it cannot start. */
    String record(OnRecordListener listener);

    /**
     * Like record(listener); logParams (who records, for which session) go into the recorder's
     * log lines for this recording.
     */
    String record(OnRecordListener listener, Map<String, String> logParams);

    boolean isRecording();

    void pauseRecord();

    void resumeRecord();

    /** Ends the recording; the listener gets the completed file. */
    void stopRecord();

    /** Ends the recording if it writes to the given file. */
    void stop(String path);

    /** The duration recorded so far (ms); 0 when not recording. */
    long getCurrentRecordDuration();

    /** The system audio session of the running recording; 0 when not recording. */
    int getAudioSessionId();

    void setOnRecordBufferListener(OnOpusBufferListener listener);

    /** Sets how amplitudes become samples; null restores the default (a level from 0 to 100). */
    void setSampleConverter(SampleConverter converter);

    /** The number of samples taken per second of recording. */
    void setRecordSampleCounts(int countPerSecond);

    /** Sets the size in bytes of one audio frame. */
    void setEncoderFrameSize(int bytes);

    void resetEncoderFrameSize();

    /** With single-packet pages each buffer callback carries one frame, else several. */
    void setSinglePacketPage(boolean single);

    /** Whether the file starts with a WAV header (else it holds raw PCM). */
    void setHeaderPadding(boolean padding);

    /** Whether every frame is flushed to the file as soon as it is written. */
    void setForceFlush(boolean forceFlush);

    /** Whether the file offsets of the frames are kept. */
    void setRecordFrameOffsets(boolean record);

    /** The file offsets of the frames of the last recording, when they were kept. */
    long[] getRecordedFrameOffsets();

    /** Deletes a recorded file on a background thread. */
    void removeAudioCacheAsync(String path);
}
