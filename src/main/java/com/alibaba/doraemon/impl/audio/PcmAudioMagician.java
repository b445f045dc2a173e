/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a new cache file, one recording at a
 * time. record() snapshots the current settings into a Session, stores it as the busy marker and
 * queues run() on a single worker thread. The worker reads the microphone frame by frame, writes
 * each frame to the file, turns peak levels into samples, and groups frames into pages for the
 * buffer listener. pauseRecord, resumeRecord and the stop calls only flip volatile flags on the
 * Session, which the worker loop polls. finish or fail clear the session and post the outcome to
 * the main thread.
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.audio.OnRecordChangedListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.audio.RecordResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's recorder: reads the microphone with AudioRecord on its own thread and writes
 * the audio to a file in the app's cache folder. Listener calls about the recording go to the
 * main thread; audio buffers are handed over on the recording thread.
 */
public class PcmAudioMagician implements AudioMagician {
    private static final String TAG = "AudioMagician";
    private static final int SAMPLE_RATE = 16000;
    /**
     * 16000 samples a second at 2 bytes each gives 32 bytes per millisecond.
     */
    private static final int BYTES_PER_MS = SAMPLE_RATE * 2 / 1000;
    /**
     * 1280 bytes is 40 ms of audio at 32 bytes per ms.
     */
    private static final int DEFAULT_FRAME_SIZE = 1280;
    /**
     * Frames gathered into one page before it is handed to the buffer listener, unless single
     * packet pages are set.
     */
    private static final int FRAMES_PER_PAGE = 10;
    /**
     * Room for the 44-byte WAV header that writeWavHeader fills in once the data length is known.
     */
    private static final int HEADER_SIZE = 44;
    private static final String DIR = "doraemon_audio";

    /** Error codes passed to onRecordErrorListener. */
    public static final int ERROR_BUSY = 1;
    public static final int ERROR_DEVICE = 2;
    public static final int ERROR_IO = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs each recording and each queued deletion in turn; it is a daemon so it
     * does not hold the process open.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "audio-magician");
        thread.setDaemon(true);
        return thread;
    });

    private volatile OnOpusBufferListener bufferListener;
    private volatile SampleConverter sampleConverter;
    /**
     * These settings are copied into each Session when it is created, so changing them
     * mid-recording affects only the next recording; the buffer listener and sample converter
     * above are read live.
     */
    private volatile int samplesPerSecond = 10;
    private volatile int frameSize = DEFAULT_FRAME_SIZE;
    private volatile boolean singlePacketPage;
    private volatile boolean headerPadding = true;
    private volatile boolean forceFlush;
    private volatile boolean recordFrameOffsets;

    /**
     * Non-null from record() until finish or fail; it is what marks the recorder busy.
     */
    private volatile Session session;
    /**
     * Frame offsets of the last finished recording, replaced in finish.
     */
    private volatile long[] lastFrameOffsets = new long[0];

    @Override
    public String record(OnRecordListener listener, Map<String, String> logParams) {
        String path = record(listener);
        if (logParams != null && !logParams.isEmpty()) {
            Log.i(TAG, "record " + path + " " + logParams);
        }
        return path;
    }

    @Override
    public String record(OnRecordListener listener) {
        // A second record() while one runs gets an error posted and null back.
        if (session != null) {
            post(() -> {
                if (listener != null) {
                    listener.onRecordErrorListener(ERROR_BUSY, "already recording");
                }
            });
            return null;
        }
        Context context = Doraemon.getContext();
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            post(() -> {
                if (listener != null) {
                    listener.onRecordErrorListener(ERROR_IO, "cannot create " + dir);
                }
            });
            return null;
        }
        // The extension follows header padding: ".wav" with a header, ".pcm" for raw samples.
        String name = "record_" + System.currentTimeMillis() + (headerPadding ? ".wav" : ".pcm");
        Session current = new Session(new File(dir, name), listener, headerPadding, forceFlush,
                recordFrameOffsets, frameSize, singlePacketPage, samplesPerSecond);
        // Set before the worker starts, so pause and stop calls made right after record() already
        // reach this session.
        session = current;
        worker.execute(() -> run(current));
        // The path is returned before the microphone opens; onRecordStart or an error follows
        // later.
        return current.file.getAbsolutePath();
    }

    @Override
    public boolean isRecording() {
        Session current = session;
        // False as soon as a stop is requested, even while the worker is still writing the header
        // and finishing.
        return current != null && !current.stopped;
    }

    @Override
    public void pauseRecord() {
        Session current = session;
        if (current != null && !current.paused) {
            // pausedAt is written before paused, so a reader that sees paused true in durationMs
            // also sees the new pausedAt.
            current.pausedAt = SystemClock.elapsedRealtime();
            current.paused = true;
            // While paused the duration stays frozen at pausedAt.
            final long duration = current.durationMs();
            if (current.listener instanceof OnRecordChangedListener) {
                post(() -> ((OnRecordChangedListener) current.listener).onRecordPause(duration));
            }
        }
    }

    @Override
    public void resumeRecord() {
        Session current = session;
        if (current != null && current.paused) {
            // Example: paused at 5000 ms, resumed at 7000 ms adds 2000 ms to the paused total.
            current.pausedMs += SystemClock.elapsedRealtime() - current.pausedAt;
            // Cleared only after pausedMs is updated, so durationMs never counts the pause as
            // recorded time.
            current.paused = false;
            if (current.listener instanceof OnRecordChangedListener) {
                post(() -> ((OnRecordChangedListener) current.listener).onRecordResume());
            }
        }
    }

    @Override
    public void stopRecord() {
        Session current = session;
        if (current != null) {
            // Only sets the flag; the worker leaves its loop after the current read, writes the
            // header and posts completion.
            current.stopped = true;
        }
    }

    @Override
    public void stop(String path) {
        Session current = session;
        // A path other than the current recording's file is ignored.
        if (current != null && TextUtils.equals(current.file.getAbsolutePath(), path)) {
            current.stopped = true;
        }
    }

    @Override
    public long getCurrentRecordDuration() {
        Session current = session;
        return current == null ? 0 : current.durationMs();
    }

    @Override
    public int getAudioSessionId() {
        Session current = session;
        AudioRecord recorder = current == null ? null : current.recorder;
        // 0 when nothing is recording or the microphone is not open yet.
        return recorder == null ? 0 : recorder.getAudioSessionId();
    }

    @Override
    public void setOnRecordBufferListener(OnOpusBufferListener listener) {
        bufferListener = listener;
    }

    @Override
    public void setSampleConverter(SampleConverter converter) {
        sampleConverter = converter;
    }

    @Override
    public void setRecordSampleCounts(int countPerSecond) {
        // At least one sample a second, which keeps sampleBytes in loop from dividing by zero.
        samplesPerSecond = Math.max(1, countPerSecond);
    }

    @Override
    public void setEncoderFrameSize(int bytes) {
        // Rounded down to an even count so a frame holds whole 16-bit samples: 1281 gives 1280,
        // and 1 or 0 gives the minimum of 2.
        frameSize = Math.max(2, bytes - bytes % 2);
    }

    @Override
    public void resetEncoderFrameSize() {
        frameSize = DEFAULT_FRAME_SIZE;
    }

    @Override
    public void setSinglePacketPage(boolean single) {
        singlePacketPage = single;
    }

    @Override
    public void setHeaderPadding(boolean padding) {
        headerPadding = padding;
    }

    @Override
    public void setForceFlush(boolean flush) {
        forceFlush = flush;
    }

    @Override
    public void setRecordFrameOffsets(boolean record) {
        recordFrameOffsets = record;
    }

    @Override
    public long[] getRecordedFrameOffsets() {
        return lastFrameOffsets.clone();
    }

    @Override
    public void removeAudioCacheAsync(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Runs on the worker, so a deletion queued during a recording waits until that recording
        // ends.
        worker.execute(() -> {
            File file = new File(path);
            if (file.isFile() && !file.delete()) {
                Log.w(TAG, "cannot delete " + path);
            }
        });
    }

    /** Runs one recording on the worker thread until it is stopped or fails. */
    private void run(Session current) {
        // AudioRecord reports an unsupported configuration as a negative value, in which case the
        // Math.max below falls back to four frames.
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        try (RandomAccessFile out = new RandomAccessFile(current.file, "rw")) {
            // Truncates whatever the file held before.
            out.setLength(0);
            if (current.header) {
                // Zeros hold the header's place until the data length is known at stop.
                out.write(new byte[HEADER_SIZE]);
            }
            // The buffer is at least four frames, e.g. 4 × 1280 = 5120 bytes.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, current.frameSize * 4));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                fail(current, ERROR_DEVICE, "microphone unavailable");
                return;
            }
            current.recorder = recorder;
            recorder.startRecording();
            // Taken after the microphone starts, so durationMs counts from then and reads 0 until
            // now.
            current.startedAt = SystemClock.elapsedRealtime();
            post(() -> {
                if (current.listener != null) {
                    current.listener.onRecordStart(current.file.getAbsolutePath());
                }
            });
            // Returns normally only once the session is stopped; a read error throws instead.
            loop(current, recorder, out);
            recorder.stop();
            if (current.header) {
                writeWavHeader(out, current.dataBytes);
            }
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure ends the recording with ERROR_IO and no completion call;
            // the partly written file stays.
            fail(current, ERROR_IO, e.getMessage());
            return;
        } finally {
            // Runs on every path, including the early return for an unavailable microphone.
            if (recorder != null) {
                recorder.release();
            }
            current.recorder = null;
        }
        // Reached only when the recording ended without an error.
        finish(current);
    }

    private void loop(Session current, AudioRecord recorder, RandomAccessFile out) throws IOException {
        // The frame buffer is reused for every read; deliver copies out of the page.
        byte[] frame = new byte[current.frameSize];
        int framesPerPage = current.singlePacketPage ? 1 : FRAMES_PER_PAGE;
        // With default settings: 1280 × 10 = 12800 bytes per page.
        byte[] page = new byte[frame.length * framesPerPage];
        int pageFill = 0;
        // Bytes between samples; at 10 samples a second, 32 × 1000 / 10 = 3200 bytes, or 100 ms.
        long sampleBytes = BYTES_PER_MS * 1000L / current.samplesPerSecond;
        long sampleFill = 0;
        int peak = 0;
        while (!current.stopped) {
            // The microphone is stopped during a pause so paused audio is never read; a stop
            // during the pause leaves the wait, and the outer loop then exits.
            if (current.paused) {
                recorder.stop();
                while (current.paused && !current.stopped) {
                    SystemClock.sleep(20);
                }
                recorder.startRecording();
                continue;
            }
            int read = recorder.read(frame, 0, frame.length);
            // A zero-length read is retried; a negative value is an AudioRecord error code and
            // ends the recording.
            if (read <= 0) {
                if (read < 0) {
                    throw new IOException("microphone read failed: " + read);
                }
                continue;
            }
            if (current.keepOffsets) {
                // The offset is taken before the write, so it is where this frame starts, counting
                // the header when there is one.
                current.frameOffsets.add(out.getFilePointer());
            }
            out.write(frame, 0, read);
            if (current.flush) {
                // With forceFlush each frame is synced to storage before the next read.
                out.getFD().sync();
            }
            current.dataBytes += read;
            for (int i = 0; i + 1 < read; i += 2) {
                // Little-endian 16-bit sample; the short cast makes it signed, and abs of -32768
                // yields 32768, which the min below caps at 32767.
                int value = Math.abs((short) ((frame[i] & 0xff) | (frame[i + 1] << 8)));
                peak = Math.max(peak, value);
            }
            sampleFill += read;
            // sampleFill is reset rather than reduced, so leftover bytes are dropped: with
            // 1280-byte frames and 3200 bytes per sample, a sample comes every third frame, every
            // 120 ms.
            if (sampleFill >= sampleBytes) {
                sampleFill = 0;
                current.samples.add(convert(Math.min(peak, Short.MAX_VALUE)));
                peak = 0;
                final long duration = current.durationMs();
                // A copy goes to the main thread, since the worker keeps appending to the list.
                final List<Integer> snapshot = new ArrayList<>(current.samples);
                post(() -> {
                    if (current.listener != null) {
                        current.listener.notifySampleResult(duration, snapshot);
                    }
                });
            }
            System.arraycopy(frame, 0, page, pageFill, read);
            pageFill += read;
            // The page is handed over when another full frame would not fit: with ten 1280-byte
            // frames, after the tenth, 12800 + 1280 > 12800. Short reads leave fewer bytes per
            // page.
            if (pageFill + frame.length > page.length) {
                deliver(page, pageFill);
                pageFill = 0;
            }
        }
        // A partly filled page left at stop is still delivered.
        if (pageFill > 0) {
            deliver(page, pageFill);
        }
    }

    private void deliver(byte[] page, int length) {
        OnOpusBufferListener listener = bufferListener;
        if (listener != null) {
            // Copied because the page buffer is reused for the next page.
            byte[] copy = new byte[length];
            System.arraycopy(page, 0, copy, 0, length);
            listener.onBufferChangeInWorkerThread(AudioFormat.ENCODING_PCM_16BIT, copy);
        }
    }

    private int convert(int amplitude) {
        SampleConverter converter = sampleConverter;
        // By default the peak maps from 0 to 32767 onto 0 to 100, e.g. 16384 × 100 / 32767 = 50.
        return converter != null ? converter.convert(amplitude) : amplitude * 100 / Short.MAX_VALUE;
    }

    private void finish(Session current) {
        // Offsets are saved before the session is cleared, so getRecordedFrameOffsets reflects
        // this recording.
        lastFrameOffsets = current.offsetsArray();
        // Cleared on the worker before completion is posted, so record() may start a new recording
        // before the listener hears of this one.
        session = null;
        final long duration = current.durationMs();
        final List<Integer> samples = new ArrayList<>(current.samples);
        post(() -> {
            if (current.listener != null) {
                current.listener.onRecordCompleted(new RecordResult(current.file.getAbsolutePath(), samples, duration));
            }
        });
    }

    private void fail(Session current, int code, String message) {
        Log.w(TAG, "recording failed: " + message);
        // Marks the session stopped so isRecording turns false even if it was failed before the
        // loop ran.
        current.stopped = true;
        session = null;
        post(() -> {
            if (current.listener != null) {
                current.listener.onRecordErrorListener(code, message);
            }
        });
    }

    private static void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so each field is byte-reversed into the
        // little-endian WAV layout; the RIFF size is the data plus the remaining 36 header bytes.
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        // fmt chunk of 16 bytes, format 1 (PCM), one channel.
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        // Byte rate 16000 × 2 = 32000, block size 2 bytes, 16 bits per sample.
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }

    /** The state of one recording. */
    private static final class Session {
        final File file;
        final OnRecordListener listener;
        final boolean header;
        final boolean flush;
        final boolean keepOffsets;
        final int frameSize;
        final boolean singlePacketPage;
        final int samplesPerSecond;
        /**
         * The samples and frame offsets are only touched on the worker thread; the main thread
         * gets copies.
         */
        final List<Integer> samples = new ArrayList<>();
        final List<Long> frameOffsets = new ArrayList<>();
        volatile boolean stopped;
        volatile boolean paused;
        volatile long dataBytes;
        volatile AudioRecord recorder;
        volatile long startedAt;
        volatile long pausedAt;
        volatile long pausedMs;

        Session(File file, OnRecordListener listener, boolean header, boolean flush, boolean keepOffsets,
                int frameSize, boolean singlePacketPage, int samplesPerSecond) {
            this.file = file;
            this.listener = listener;
            this.header = header;
            this.flush = flush;
            this.keepOffsets = keepOffsets;
            this.frameSize = frameSize;
            this.singlePacketPage = singlePacketPage;
            this.samplesPerSecond = samplesPerSecond;
        }

        /**
         * The time recorded so far: the time elapsed since the microphone started, pauses left out
         * (not the audio read, which a microphone may hand over faster than it is spoken).
         */
        long durationMs() {
            // 0 until the microphone has started.
            if (startedAt == 0) {
                return 0;
            }
            // Example: started at 1000 ms, now 9000 ms, 2000 ms paused gives 6000 ms; while paused
            // the pause time stands in for now.
            return (paused ? pausedAt : SystemClock.elapsedRealtime()) - startedAt - pausedMs;
        }

        long[] offsetsArray() {
            long[] result = new long[frameOffsets.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = frameOffsets.get(i);
            }
            return result;
        }
    }
}
