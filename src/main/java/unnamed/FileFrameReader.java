package unnamed;

import com.alibaba.android.dingtalkbase.translate.frame.IFileReadCallback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads an audio file frame by frame while it is still being recorded (16 kHz mono 16-bit PCM,
 * a WAV header skipped), on a thread of its own: every full frame of the given length is handed to
 * the callback with its index, as soon as the file holds it. Frames before the start index are
 * skipped.
 */
public class FileFrameReader {
    private static final int BYTES_PER_MILLI = 32;
    private static final int WAV_HEADER_SIZE = 44;

    public final String path;
    public final int frameMillis;
    public final IFileReadCallback callback;

    private volatile boolean running;
    private volatile boolean drain;
    private int startIndex;
    private int recordType;
    private Thread thread;

    public FileFrameReader(String path, int frameMillis, IFileReadCallback callback) {
        this.path = path;
        this.frameMillis = Math.max(1, frameMillis);
        this.callback = callback;
    }

    /** The index of the first frame handed on; earlier frames are read past. */
    public void setStartIndex(int startIndex) {
        this.startIndex = Math.max(0, startIndex);
    }

    /** The kind of recording the frames come from, as the recorder numbers them. */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordType() {
        return recordType;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        drain = false;
        thread = new Thread(this::readLoop, "FileFrameReader");
        thread.start();
    }

    /** Stops reading; with drain the bytes the file holds by now are handed on first. */
    public void stopReading(boolean drain) {
        this.drain = drain;
        running = false;
    }

    /** Stops reading; with deleteFile the recorded file is deleted too. */
    public void stop(boolean deleteFile) {
        stopReading(false);
        if (deleteFile) {
            deleteFileAfterReading();
        }
    }

    public void stopAndDeleteFile() {
        stop(true);
    }

    /** Stops reading at once and lets the reading thread go. */
    public void release() {
        stopReading(false);
        Thread reading = thread;
        if (reading != null) {
            reading.interrupt();
        }
    }

    private void deleteFileAfterReading() {
        Thread reading = thread;
        if (reading != null && reading != Thread.currentThread()) {
            try {
                reading.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            AudioLogger.log("FileFrameReader", "cannot delete ", path);
        }
    }

    private void readLoop() {
        int frameBytes = frameMillis * BYTES_PER_MILLI;
        byte[] frame = new byte[frameBytes];
        long offset = -1;
        int index = 0;
        try {
            while (true) {
                boolean last = !running;
                File file = new File(path);
                // Until the file can hold a header, it is not known whether one starts it.
                if (file.exists() && (offset >= 0 || last || file.length() >= WAV_HEADER_SIZE)) {
                    try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
                        if (offset < 0) {
                            offset = hasWavHeader(input) ? WAV_HEADER_SIZE : 0;
                        }
                        while (input.length() - offset >= frameBytes) {
                            input.seek(offset);
                            input.readFully(frame);
                            offset += frameBytes;
                            if (index >= startIndex && callback != null) {
                                callback.onRead(index, frame.clone());
                            }
                            index++;
                        }
                        long rest = input.length() - offset;
                        if (last && drain && rest > 0 && index >= startIndex && callback != null) {
                            byte[] tail = new byte[(int) rest];
                            input.seek(offset);
                            input.readFully(tail);
                            callback.onRead(index, tail);
                        }
                    }
                }
                if (last) {
                    return;
                }
                Thread.sleep(Math.max(10, frameMillis / 2));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            AudioLogger.log("FileFrameReader", "read failed: ", e.getMessage());
        }
    }

    private static boolean hasWavHeader(RandomAccessFile input) throws IOException {
        if (input.length() < WAV_HEADER_SIZE) {
            return false;
        }
        byte[] magic = new byte[4];
        input.seek(0);
        input.readFully(magic);
        return magic[0] == 'R' && magic[1] == 'I' && magic[2] == 'F' && magic[3] == 'F';
    }
}
