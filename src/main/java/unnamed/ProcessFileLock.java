package unnamed;

import com.dingtalk.nestwrap.utils.LockType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock on a file that other processes of the app take too. The file (and its folder) is made on
 * first lock; the file stays open only while the lock is held. Not reentrant: callers serialize
 * the threads of their own process first.
 */
public final class ProcessFileLock {
    private final File file;
    private RandomAccessFile raf;
    private FileLock lock;

    public ProcessFileLock(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file == null");
        }
        this.file = file;
    }

    /** Blocks until the lock is held; false when the file cannot be opened or locked. */
    public synchronized boolean lock(LockType type) {
        if (lock != null) {
            return false;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return false;
            }
            raf = new RandomAccessFile(file, "rw");
            FileChannel channel = raf.getChannel();
            lock = channel.lock(0L, Long.MAX_VALUE, type != LockType.EXCLUSIVE_LOCK);
            return true;
        } catch (IOException | RuntimeException e) {
            closeQuietly();
            return false;
        }
    }

    /** Releases the lock taken with the same type; false when none is held or the release fails. */
    public synchronized boolean unlock(LockType type) {
        if (lock == null) {
            return false;
        }
        boolean released = true;
        try {
            lock.release();
        } catch (IOException e) {
            released = false;
        }
        lock = null;
        closeQuietly();
        return released;
    }

    private void closeQuietly() {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException ignored) {
                // the lock is gone with the channel either way
            }
            raf = null;
        }
    }
}
