/*
 * Runs an operation while holding both an in-process ReentrantLock and an exclusive
 * ProcessFileLock on one file, so threads here and other processes using the same file run it one
 * at a time. Instances are cached per absolute path, so every caller naming the same file shares
 * one in-process lock.
 */
package com.alibaba.doraemon.encrypt;

import com.dingtalk.nestwrap.utils.LockType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ProcessFileLock;

/** Serializes key initialization between processes sharing a lock file.
 *  每个 key file 独立；串行获取、反序释放，文件锁与进程内锁均异常释放。 */
public final class CrossProcessKeyLock {
    private final ProcessFileLock fileLock;
    private final ReentrantLock processLock = new ReentrantLock();

    /**
     * Guarded by the synchronized get; entries are never removed.
     */
    private static final Map<String, CrossProcessKeyLock> LOCKS = new HashMap<String, CrossProcessKeyLock>();

    private CrossProcessKeyLock(File lockFile) {
        fileLock = new ProcessFileLock(lockFile);
    }

    public static synchronized CrossProcessKeyLock get(File lockFile) throws CryptoException {
        String key = lockFile.getAbsolutePath();
        CrossProcessKeyLock lock = LOCKS.get(key);
        if (lock == null) {
            try {
                lock = new CrossProcessKeyLock(lockFile);
                LOCKS.put(key, lock);
            } catch (Throwable throwable) {
                throw new CryptoException(CryptoError.KEY_LOCK_ACQUIRE_FAILED,
                        "Failed to create the key initialization lock", throwable);
            }
        }
        return lock;
    }

    public interface Operation<T> {
        T run() throws CryptoException;
    }

    public <T> T withExclusiveLock(Operation<T> operation) throws CryptoException {
        // The in-process lock is taken first, so threads of this process queue here and only one
        // at a time contends for the file lock.
        processLock.lock();
        boolean fileLocked = false;
        Throwable primaryFailure = null;
        try {
            fileLocked = fileLock.lock(LockType.EXCLUSIVE_LOCK);
            if (!fileLocked) {
                throw new CryptoException(CryptoError.KEY_LOCK_ACQUIRE_FAILED,
                        "Failed to acquire the cross-process key initialization lock");
            }
            return operation.run();
        } catch (CryptoException exception) {
            primaryFailure = exception;
            throw exception;
        } finally {
            // Locks are released in reverse order: first the file lock, then the in-process lock,
            // which is unlocked even when the file unlock fails.
            boolean released = true;
            if (fileLocked) {
                released = fileLock.unlock(LockType.EXCLUSIVE_LOCK);
            }
            processLock.unlock();
            if (!released) {
                CryptoException releaseFailure = new CryptoException(CryptoError.KEY_LOCK_RELEASE_FAILED,
                        "Failed to release the cross-process key initialization lock");
                // A release failure is thrown only when the operation succeeded, which discards
                // its result. Otherwise it is attached as a suppressed exception to the
                // operation's CryptoException.
                if (primaryFailure == null) {
                    throw releaseFailure;
                }
                primaryFailure.addSuppressed(releaseFailure);
            }
        }
    }
}
