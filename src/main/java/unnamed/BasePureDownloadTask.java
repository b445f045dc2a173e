package unnamed;

import com.alibaba.dingtalk.fileservice.puretask.PureDownloadTaskListener;
import com.alibaba.dingtalk.fileservice.taskmgr.FileServiceException;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.alibaba.sdk.android.oss.model.PartETag;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A download of the file service that fetches one file part by part (PART_SIZE bytes each, one
 * after the other, on the thread that called startDownload) into the task's local path. A
 * subclass fetches a part (executeNextPart) and answers it through the part callback; a part that
 * fails or comes short is fetched again up to MAX_PART_TRIES times. Once the last part is in, the file is checked against the server's CRC64 (serverCrc, when
 * the server gave one) and the listener hears the end: success, or the failure. A canceled task
 * stops and reports nothing more.
 */
public abstract class BasePureDownloadTask {
    public static final long PART_SIZE = 256 * 1024;
    public static final int MAX_PART_TRIES = 3;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "pure-download");
        thread.setDaemon(true);
        return thread;
    });

    /** The answer to one part's fetch. */
    public interface PartCallback {
        /** The part asked for. */
        PartETag getPartETag();

        /** The part's bytes and the CRC64 the client computed of them. */
        void onPartSuccess(byte[] bytes, long crc);

        /** The part could not be read whole: it is fetched again while it has tries left. */
        void onPartFailed();
    }

    public final PureDownloadTaskInfo host;
    public final PureDownloadTaskListener callback;
    /**
     * Set by the task's owner when someone waits on this file (a send is locked until it is
     * here): a part that reads too slowly is then given up and fetched again rather than waited for.
     */
    public volatile boolean sendLocked;
    /** The server's CRC64 of the whole file as its last answered part gave it; 0 for none. */
    public volatile long serverCrc;

    private volatile boolean canceled;
    private volatile boolean failure;
    private final List<PartETag> parts = new ArrayList<>();

    public BasePureDownloadTask(PureDownloadTaskInfo host, PureDownloadTaskListener callback) {
        this.host = host;
        this.callback = callback;
    }

    public abstract void start();

    /**
     * Fetches the part and answers the callback before it returns; a canceled or failed task may
     * not answer, which ends the download.
     */
    public abstract void executeNextPart(PartETag partETag, PartCallback callback);

    public abstract void logDebug(String format, Object... args);

    public abstract void logInfo(String format, Object... args);

    public static void runInBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFailure() {
        return failure;
    }

    /** Ends the task with the failure; only the first failure is reported, none after a cancel. */
    public void onFailed(FileServiceException exception) {
        synchronized (this) {
            if (failure || canceled) {
                return;
            }
            failure = true;
        }
        logInfo("onFailed: %s", exception.getMessage());
        if (callback != null) {
            callback.onFailed(host, exception);
        }
    }

    /** Splits the file into parts, makes an empty file of its size at the local path and fetches the first part. */
    public void startDownload() {
        if (isCanceled()) {
            return;
        }
        parts.clear();
        long size = host.fileSize;
        int number = 1;
        for (long offset = 0; offset < size; offset += PART_SIZE) {
            parts.add(new PartETag(number++, offset, Math.min(PART_SIZE, size - offset)));
        }
        host.downloadedSize = 0;
        try (RandomAccessFile file = new RandomAccessFile(localFile(), "rw")) {
            file.setLength(size);
        } catch (IOException e) {
            logInfo("startDownload cannot create %s: %s", host.localPath, e.getMessage());
            onFailed(FileServiceException.build(FileServiceException.Error.IOError));
            return;
        }
        fetchAll();
    }

    private File localFile() {
        File file = new File(host.localPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    /** Fetches the parts in order, each part again while it fails and has tries left. */
    private void fetchAll() {
        for (final PartETag part : parts) {
            boolean written = false;
            for (int tryCount = 1; !written; tryCount++) {
                final byte[][] answer = new byte[1][];
                final boolean[] answered = new boolean[1];
                executeNextPart(part, new PartCallback() {
                    @Override
                    public PartETag getPartETag() {
                        return part;
                    }

                    @Override
                    public void onPartSuccess(byte[] bytes, long crc) {
                        answered[0] = true;
                        answer[0] = bytes;
                    }

                    @Override
                    public void onPartFailed() {
                        answered[0] = true;
                    }
                });
                if (!answered[0] || isCanceled() || isFailure()) {
                    return;
                }
                byte[] bytes = answer[0];
                if (bytes != null && bytes.length == part.getPartSize()) {
                    if (!write(part, bytes)) {
                        return;
                    }
                    written = true;
                } else if (tryCount < MAX_PART_TRIES) {
                    logInfo("part %d failed, try %d of %d", part.getPartNumber(), tryCount, MAX_PART_TRIES);
                } else {
                    onFailed(FileServiceException.build(FileServiceException.Error.IOError));
                    return;
                }
            }
        }
        finish();
    }

    private boolean write(PartETag part, byte[] bytes) {
        try (RandomAccessFile file = new RandomAccessFile(host.localPath, "rw")) {
            file.seek(part.getOffset());
            file.write(bytes);
        } catch (IOException e) {
            logInfo("part %d write failed: %s", part.getPartNumber(), e.getMessage());
            onFailed(FileServiceException.build(FileServiceException.Error.IOError));
            return false;
        }
        host.downloadedSize += bytes.length;
        if (callback != null) {
            callback.onProgress(host, host.downloadedSize, host.fileSize);
        }
        return true;
    }

    private void finish() {
        long expected = serverCrc;
        if (expected != 0) {
            long actual = crcOfFile();
            if (actual != expected) {
                logInfo("crc64 differs: file %d, server %d", actual, expected);
                onFailed(FileServiceException.build(FileServiceException.Error.CRC64_CHECK_FAILED));
                return;
            }
        }
        if (!isCanceled() && !isFailure() && callback != null) {
            callback.onSuccess(host);
        }
    }

    private long crcOfFile() {
        CRC64 crc = new CRC64();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(host.localPath)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }
}
