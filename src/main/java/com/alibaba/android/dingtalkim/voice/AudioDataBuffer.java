package com.alibaba.android.dingtalkim.voice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the audio of one transcription until it is sent, cut into numbered frames. Live audio is
 * read from the recording file as the recorder writes it; external audio (offline mode) is written
 * in. Frames stay counted as unsent until the server acknowledges them.
 */
public class AudioDataBuffer {

    /** One numbered piece of audio to send; sequences start at 1. */
    public static class AudioFrame {
        public final int sequence;
        public final byte[] data;

        public AudioFrame(int sequence, byte[] data) {
            this.sequence = sequence;
            this.data = data;
        }
    }

    private final String filePath;
    private final boolean offlineMode;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** File position (or written position) of the first pending byte. */
    private long pendingStart;
    /** How far the recording file has been read. */
    private long fileReadOffset;
    private final Map<Integer, Integer> inFlight = new HashMap<>();
    private int nextSequence = 1;
    private int frameSize = 128;
    private long sentDataLength;
    private boolean recordingFinished;
    private boolean drained;

    public AudioDataBuffer(String filePath, boolean offlineMode) {
        this.filePath = filePath;
        this.offlineMode = offlineMode;
    }

    /** Sets the size in bytes of one frame; values below 1 are ignored. */
    public synchronized void setTransmitInterval(int frameSize) {
        if (frameSize > 0) {
            this.frameSize = frameSize;
        }
    }

    /** Appends external audio (offline mode). */
    public synchronized void write(byte[] data) {
        if (data != null && data.length > 0) {
            pending.write(data, 0, data.length);
            drained = false;
        }
    }

    /** No more external audio will be written. */
    public synchronized void markRecordingFinished() {
        recordingFinished = true;
    }

    /** Reads what the recorder has added to the recording file since the last call. */
    public synchronized void prepareFrames() {
        if (offlineMode || filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (!file.isFile() || file.length() <= fileReadOffset) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(fileReadOffset);
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) > 0) {
                pending.write(chunk, 0, read);
                fileReadOffset += read;
                drained = false;
            }
        } catch (IOException e) {
            // The rest is read on a later call.
        }
    }

    /**
     * The next frame of frameSize bytes, or null when less is pending. With readyToComplete the
     * remainder is returned as a last, shorter frame; so it is once external audio has finished.
     */
    public synchronized AudioFrame pollFrame(boolean readyToComplete) {
        int available = pending.size();
        if (available >= frameSize) {
            return cut(frameSize);
        }
        if (readyToComplete || (offlineMode && recordingFinished)) {
            if (available > 0) {
                return cut(available);
            }
            drained = true;
        }
        return null;
    }

    /**
     * Like pollFrame, but frames end on the encoder's frame boundaries (file offsets), so no
     * encoded frame is split between two fragments.
     */
    public synchronized AudioFrame pollFrameByOffsets(long[] offsets, boolean readyToComplete) {
        if (offsets == null || offsets.length == 0) {
            return pollFrame(readyToComplete);
        }
        long end = pendingStart + pending.size();
        long boundary = -1L;
        for (long offset : offsets) {
            if (offset >= pendingStart + frameSize && offset <= end) {
                boundary = offset;
                break;
            }
        }
        if (boundary > pendingStart) {
            return cut((int) (boundary - pendingStart));
        }
        return readyToComplete ? pollFrame(true) : null;
    }

    private AudioFrame cut(int length) {
        byte[] all = pending.toByteArray();
        byte[] data = new byte[length];
        System.arraycopy(all, 0, data, 0, length);
        pending.reset();
        pending.write(all, length, all.length - length);
        pendingStart += length;
        AudioFrame frame = new AudioFrame(nextSequence++, data);
        inFlight.put(frame.sequence, length);
        return frame;
    }

    /** The server acknowledged the frame. */
    public synchronized void markFrameSent(int sequence) {
        inFlight.remove(sequence);
    }

    public synchronized void addSentLength(int length) {
        sentDataLength += length;
    }

    public synchronized long getSentDataLength() {
        return sentDataLength;
    }

    /** Bytes not yet acknowledged: those pending and those of frames sent but not acknowledged. */
    public synchronized long getUnsentDataLength() {
        long length = pending.size();
        for (Integer frameLength : inFlight.values()) {
            length += frameLength;
        }
        return length;
    }

    /**
     * All audio was cut into frames (external audio also finished) and every frame was
     * acknowledged.
     */
    public synchronized boolean isCompleted() {
        return (!offlineMode || recordingFinished) && drained && pending.size() == 0 && inFlight.isEmpty();
    }
}
