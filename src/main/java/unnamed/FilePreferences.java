/*
 * Keeps a byte array per key and index as encrypted files under the app's files directory: a v2
 * copy via SecurityGuard static data encryption and, while the v3 switch is on, a v3 copy via
 * Doraemon. savePreference writes v2 first and keeps v3 only if both writes succeed;
 * readPreference prefers v3, falls back to v2 and rebuilds v3 from it. Both are synchronized on
 * the class, and file contents pass through readFileBytes and writeFileBytes under an exclusive
 * file lock. Decrypt timings and crypto failures are logged and, depending on switches, reported
 * as statistics.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.stat.SafeStatistic;
import com.alibaba.doraemon.encrypt.CryptoException;
import com.alibaba.doraemon.encrypt.DoraemonCrypto;
import com.alibaba.doraemon.encrypt.EncryptionOptions;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Encrypted file-backed preference storage.
 */
public class FilePreferences {

    /**
     * Each copy lives at filesDir/root/key/index; the v2 root holds SecurityGuard output and the
     * v3 root holds Doraemon output.
     */
    private static final String PREF_ROOT_V2_PATH = "file_pref2";
    private static final String PREF_ROOT_V3_PATH = "file_pref3";

    // Arguments passed to SecurityGuard's static data encryption.
    private static final int CRYPTO_NS = 16;
    /**
     * Encrypt and decrypt both pass CRYPTO_NS with this value, so the two calls must stay in step
     * for v2 files to round-trip.
     */
    private static final String CRYPTO_KEY = "20160219";
    /**
     * Directory name used when the key is null or empty, so all such keys share one directory.
     */
    private static final String DEFAULT_KEY = "0";
    private static final String CRYPTO_METHOD_DORAEMON = "doraemon";
    private static final String CRYPTO_METHOD_SECURITY_GUARD = "security_guard";
    /**
     * Read once at class initialization; enables the pooled chunked read path in readFileBytes.
     */
    public static boolean bufferPoolEnabled = FeatureSwitches.isDefaultOnFlagC();

    /**
     * An empty index is ignored, and null or empty data deletes both copies instead of writing
     * anything.
     */
    public static synchronized void savePreference(String key, String index, byte[] data) {
        if (TextUtils.isEmpty(index)) {
            return;
        }

        key = normalizeKey(key);
        boolean localCryptoV3Enabled = FileCryptoSwitches.isDoraemonCryptoV3Enabled();
        File legacyFile = preferenceFile(PREF_ROOT_V2_PATH, key, index);
        File encryptedFile = preferenceFile(PREF_ROOT_V3_PATH, key, index);

        if (data == null || data.length == 0) {
            deleteFile(legacyFile);
            deleteFile(encryptedFile);
            return;
        }

        // With v3 off the v3 copy is removed, so re-enabling v3 later cannot make readPreference
        // prefer an outdated v3 file over the current v2 one.
        if (!localCryptoV3Enabled) {
            deleteFile(encryptedFile);
        }

        // The legacy SecurityGuard copy is always written.
        boolean legacyWritten = writeSecurityGuard(legacyFile, data);
        if (!localCryptoV3Enabled) {
            return;
        }

        // Drop the Doraemon copy unless both writes succeeded.
        boolean encryptedWritten = legacyWritten && writeDoraemon(encryptedFile, data);
        if (!encryptedWritten) {
            deleteFile(encryptedFile);
        }
    }

    /**
     * Returns null for an empty index; with v3 off it reads only the v2 copy.
     */
    public static synchronized byte[] readPreference(String key, String index) {
        if (TextUtils.isEmpty(index)) {
            return null;
        }

        key = normalizeKey(key);
        boolean localCryptoV3Enabled = FileCryptoSwitches.isDoraemonCryptoV3Enabled();
        File legacyFile = preferenceFile(PREF_ROOT_V2_PATH, key, index);

        if (!localCryptoV3Enabled) {
            return readSecurityGuard(legacyFile);
        }

        File encryptedFile = preferenceFile(PREF_ROOT_V3_PATH, key, index);
        boolean preferDoraemon = encryptedFile.exists();
        byte[] doraemonResult = preferDoraemon ? readDoraemon(encryptedFile) : null;
        // v2 is needed when there is no v3 file or its contents failed to decrypt.
        boolean needLegacyFallback = !preferDoraemon || doraemonResult == null;
        byte[] legacyResult = null;
        boolean reportIntegrity = FileCryptoSwitches.isCryptoIntegrityCheckEnabled();

        // The integrity switch forces a v2 read even after a good v3 read, so both copies can be
        // compared.
        if (needLegacyFallback || reportIntegrity) {
            legacyResult = readSecurityGuard(legacyFile);
        }

        if (needLegacyFallback) {
            // Rebuilds v3 from v2; writeDoraemonChecked returns false for a null v2 result and
            // deletes the v3 file if the write fails. The new file is read back only when v3 was
            // missing, so when an existing v3 failed to decrypt the v2 bytes are returned.
            boolean rewritten = writeDoraemonChecked(encryptedFile, legacyResult);
            if (!preferDoraemon && rewritten) {
                doraemonResult = readDoraemon(encryptedFile);
            }
        }

        // Nothing is reported when both reads gave null, and one null side counts as a mismatch.
        // For example, v3 missing, v2 decrypts to {1,2}, and rewrite plus read-back give {1,2}:
        // same is true.
        if (reportIntegrity && (doraemonResult != null || legacyResult != null)) {
            boolean same = doraemonResult != null
                    && legacyResult != null
                    && Arrays.equals(doraemonResult, legacyResult);
            reportIntegrityCheck(same);
        }

        // Prefers the Doraemon result; null only when neither copy could be read.
        return doraemonResult != null ? doraemonResult : legacyResult;
    }

    /**
     * Returns null when the file is missing, unreadable or fails to decrypt.
     */
    public static byte[] readDoraemon(File file) {
        if (!file.exists()) {
            return null;
        }

        byte[] encrypted = readFileBytes(file);
        return encrypted == null ? null : decryptDoraemon(encrypted);
    }

    public static byte[] readSecurityGuard(File file) {
        if (!file.exists()) {
            return null;
        }

        byte[] encrypted = readFileBytes(file);
        return encrypted == null ? null : decryptSecurityGuard(encrypted);
    }

    /**
     * Returns false without writing while Doraemon reports a key store fallback; exceptions are
     * reported and swallowed, also returning false.
     */
    public static boolean writeDoraemon(File file, byte[] data) {
        try {
            DoraemonCrypto doraemonCrypto = DoraemonCrypto.getInstance(AppContextHolder.getInstance().getApplication().getApplicationContext());
            if (doraemonCrypto.isKeyStoreFallback()) {
                AppLogger.log("dingtalkbase", "FilePreferences", "Doraemon encrypt fallback, reason=keyStoreFallback");
                return false;
            }

            byte[] encrypted = doraemonCrypto.encrypt(data, EncryptionOptions.DEFAULT);
            return writeFileBytes(file, encrypted);
        } catch (Throwable e) {
            reportCryptoException("encrypt", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false if SecurityGuard or its static encryption component is unavailable, or if
     * encryption or the file write fails.
     */
    public static boolean writeSecurityGuard(File file, byte[] data) {
        try {
            SecurityGuardManager guardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getApplication().getApplicationContext());
            if (guardManager == null) {
                return false;
            }

            IStaticDataEncryptComponent encrypter = guardManager.getStaticDataEncryptComp();
            if (encrypter == null) {
                return false;
            }

            return writeFileBytes(file, encrypter.staticBinarySafeEncrypt(CRYPTO_NS, CRYPTO_KEY, data));
        } catch (Throwable e) {
            reportCryptoException("encrypt", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The finally block records the elapsed time on every exit, including the fallback return and
     * exceptions.
     */
    public static byte[] decryptDoraemon(byte[] encrypted) {
        long startAt = SystemClock.elapsedRealtime();
        try {
            DoraemonCrypto doraemonCrypto = DoraemonCrypto.getInstance(AppContextHolder.getInstance().getApplication().getApplicationContext());
            if (doraemonCrypto.isKeyStoreFallback()) {
                AppLogger.log("dingtalkbase", "FilePreferences", "Doraemon decrypt fallback, reason=keyStoreFallback");
                return null;
            }

            return doraemonCrypto.decrypt(encrypted);
        } catch (Throwable e) {
            reportCryptoException("decrypt", e);
            e.printStackTrace();
        } finally {
            reportDecryptCost(CRYPTO_METHOD_DORAEMON, startAt);
        }
        return null;
    }

    /**
     * Same shape as decryptDoraemon: null on unavailable components or any exception, with the
     * cost reported in finally.
     */
    public static byte[] decryptSecurityGuard(byte[] encrypted) {
        long startAt = SystemClock.elapsedRealtime();
        try {
            SecurityGuardManager guardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getApplication().getApplicationContext());
            if (guardManager == null) {
                return null;
            }

            IStaticDataEncryptComponent decoder = guardManager.getStaticDataEncryptComp();
            if (decoder == null) {
                return null;
            }

            return decoder.staticBinarySafeDecrypt(CRYPTO_NS, CRYPTO_KEY, encrypted);
        } catch (Throwable e) {
            reportCryptoException("decrypt", e);
            e.printStackTrace();
        } finally {
            reportDecryptCost(CRYPTO_METHOD_SECURITY_GUARD, startAt);
        }
        return null;
    }

    public static byte[] readFileBytes(File file) {
        RandomAccessFile raf = null;
        FileChannel ch = null;
        FileLock lock = null;
        byte[] bytesFromBuffer = null;
        try {
            // Opened read-write because FileChannel.lock() needs a writable channel; this mode
            // also creates the file if absent, which is why the read helpers check exists() first.
            raf = new RandomAccessFile(file, "rw");
            ch = raf.getChannel();
            lock = ch.lock();

            int size = (int) ch.size();
            // Only files above 4096 bytes, and only while bufferPoolEnabled is set, are copied
            // chunk by chunk through a pooled array until read returns -1.
            if (bufferPoolEnabled && size > 1024*4) {
                // Large files are read in pooled 4 KB chunks.
                bytesFromBuffer = ByteArrayPool.getBuf(1024*4);
                ByteBuffer buf = ByteBuffer.wrap(bytesFromBuffer);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
                while (ch.read(buf) != -1) {
                    // Only the bytes filled by this read, up to position, are copied; clear() then
                    // resets the buffer for the next read.
                    baos.write(buf.array(), 0, buf.position());
                    ((Buffer) buf).clear();
                }
                return baos.toByteArray();
            }

            // Small files, or any file with the pool off, are read into an array of exactly the
            // channel size.
            byte[] buffer = new byte[size];
            ByteBuffer bf = ByteBuffer.wrap(buffer);
            ch.read(bf);

            return buffer;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path, including the early return of the pooled branch, and
            // errors while releasing or closing are ignored.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    //swallow
                }
            }
            try {
                if (ch != null) {
                    ch.close();
                }
            } catch (IOException e) {
                //swallow
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                //swallow
            }
            // The pooled array goes back only after the stream has copied its contents.
            if (bytesFromBuffer != null) {
                ByteArrayPool.returnBuf(bytesFromBuffer);
            }
        }
        // Any exception yields null, which callers treat like a missing file.
        return null;
    }

    /**
     * Builds filesDir/rootPath/key/index without creating any directories; writeFileBytes creates
     * them on demand.
     */
    public static File preferenceFile(String rootPath, String key, String index) {
        File file = AppContextHolder.getInstance().getApplication().getFilesDir();
        file = new File(file, rootPath);
        file = new File(file, key);
        return new File(file, index);
    }

    /**
     * The delete() result is ignored, so a file that cannot be removed stays in place without
     * notice.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Null data means nothing to write and returns false; a failed write deletes the file so a
     * partial or stale v3 copy is not left behind.
     */
    public static boolean writeDoraemonChecked(File file, byte[] data) {
        if (data == null) {
            return false;
        }

        boolean written = writeDoraemon(file, data);
        if (!written) {
            deleteFile(file);
        }
        return written;
    }

    public static void reportIntegrityCheck(boolean same) {
        AppLogger.log("dingtalkbase", "FilePreferences", "decrypt integrity check, same=" + same);
    }

    /**
     * Always logs the cost; the statistic is committed only while the integrity check switch is
     * on, and any reporting error is swallowed.
     */
    public static void reportDecryptCost(String cryptoMethod, long startAt) {
        long costMs = SystemClock.elapsedRealtime() - startAt;
        AppLogger.log("dingtalkbase", "FilePreferences", "decrypt method=" + cryptoMethod + ", costMs=" + costMs);
        try {
            if (!FileCryptoSwitches.isCryptoIntegrityCheckEnabled()) {
                return;
            }
            Map<String, String> args = new HashMap<>(1);
            args.put("cryptoMethod", cryptoMethod);
            SafeStatistic.getInstance(AppContextHolder.getInstance().getApplication()).commitMeasure("General", "file_preferences_decrypt_cost", costMs, args, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing while the exception report switch is off; a null error message is sent as an
     * empty string.
     */
    public static void reportCryptoException(String operation, Throwable error) {
        if (!FileCryptoSwitches.isCryptoExceptionReportEnabled()) {
            return;
        }
        try {
            Map<String, String> args = new HashMap<>(1);
            args.put("operation", operation);
            Map<String, String> values = new HashMap<>(2);
            values.put("errorCode", cryptoErrorCode(error));
            values.put("errorMessage", error.getMessage() == null ? "" : error.getMessage());
            SafeStatistic.getInstance(AppContextHolder.getInstance().getApplication()).commitEvent("General", "file_preferences_crypto_exception", args, values);
            AppLogger.log("dingtalkbase", "FilePreferences", "reportCryptoException, operation=" + operation + ", error=" + error);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A CryptoException yields its numeric error code as text, any other throwable its simple
     * class name, such as IOException.
     */
    public static String cryptoErrorCode(Throwable error) {
        if (error instanceof CryptoException) {
            return String.valueOf(((CryptoException) error).getError().getCode());
        }
        return error.getClass().getSimpleName();
    }

    public static String normalizeKey(String key) {
        return TextUtils.isEmpty(key) ? DEFAULT_KEY : key;
    }

    /**
     * Returns false for null or empty buffers, when parent directories cannot be made, or on any
     * I/O error; true only after the mapped write has been forced to storage.
     */
    public static boolean writeFileBytes(File file, byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return false;
        }

        File parent = file.getParentFile();
        if (null != parent && !parent.exists() && !parent.mkdirs()) {
            return false;
        }

        if (!file.exists()) {
            try {
                boolean created = file.createNewFile();
                if (!created) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        RandomAccessFile raf = null;
        FileChannel ch = null;
        FileLock lock = null;

        try {
            raf = new RandomAccessFile(file, "rw");
            ch = raf.getChannel();
            lock = ch.lock();
            // Setting the length to exactly the new size before mapping drops trailing bytes left
            // over from longer previous contents.
            raf.setLength(buffer.length);

            MappedByteBuffer mbb = ch.map(FileChannel.MapMode.READ_WRITE, 0, buffer.length);
            mbb.put(buffer);
            mbb.force();

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    //swallow
                }
            }
            try {
                if (ch != null) {
                    ch.close();
                }
            } catch (IOException e) {
                //swallow
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                //swallow
            }
        }

        return false;
    }
}
