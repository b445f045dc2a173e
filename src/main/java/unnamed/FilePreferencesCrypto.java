/*
 * Stores byte blobs by instance id and key as encrypted files under the app's files directory.
 * Each value has a copy encrypted by the SecurityGuardManager component in file_pref2. While
 * FileCryptoSwitches.isDoraemonCryptoV3Enabled is on, it also has a DoraemonCrypto copy in
 * file_pref3. save writes both copies in that mode, and load prefers the file_pref3 copy,
 * rebuilding it from file_pref2 when it is missing. All raw file I/O goes through the
 * class-synchronized writeFileBytes and readFileBytes, which also hold a FileChannel lock. Each
 * method first asks InstrumentAPI.support about its id and, when it agrees, returns what
 * $surgeonFlag dispatches instead of running its body.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.stat.SafeStatistic;
import com.alibaba.doraemon.encrypt.CryptoException;
import com.alibaba.doraemon.encrypt.DoraemonCrypto;
import com.alibaba.doraemon.encrypt.EncryptionOptions;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FilePreferencesCrypto {
    /**
     * Read into a local at the top of every method before the InstrumentAPI.support check.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Labels passed to reportDecryptCost, which puts them in the log line and the cryptoMethod
     * field of the measure.
     */
    private static final String ALGORITHM_COST = "doraemon";
    private static final String ALGORITHM_COST_OLD = "security_guard";
    /**
     * Subdirectories of getFilesDir: file_pref3 holds DoraemonCrypto copies and file_pref2 holds
     * SecurityGuardManager copies.
     */
    private static final String ENCRYPT_DIR = "file_pref3";
    private static final String SECURITY_GUARD_DIR = "file_pref2";
    private static final String TAG = "FilePreferencesNoLock";

    /**
     * Returns null instead of throwing on every failure, so load can fall back to the file_pref2
     * copy.
     */
    public static byte[] decryptWithDoraemon(byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "509002709")) {
            return (byte[]) surgeon.surgeon$dispatch("509002709", new Object[]{data});
        }
        long startTime = SystemClock.elapsedRealtime();
        try {
            DoraemonCrypto disposable = DoraemonCrypto.getInstance(AppContextHolder.getInstance().getContext().getApplicationContext());
            // A keystore fallback state is handled like a failure: it is logged and the method
            // returns null without attempting decryption.
            if (disposable.isKeyStoreFallback()) {
                AppLogger.log("dingtalkbase", TAG, "Doraemon decrypt fallback, reason=keyStoreFallback");
                return null;
            }
            return disposable.decrypt(data);
        } catch (Throwable th) {
            reportCryptoException("decrypt", th);
            th.printStackTrace();
            return null;
        } finally {
            // Runs on every path past the dispatch check, including the null returns and the
            // exception path, so failed decrypts are timed too.
            reportDecryptCost(ALGORITHM_COST, startTime);
        }
    }

    /**
     * Same contract as decryptWithDoraemon: it returns null when the manager or its static data
     * component is absent or the call throws, and the cost is reported under "security_guard".
     */
    public static byte[] decryptWithSecurityGuard(byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-33717997")) {
            return (byte[]) surgeon.surgeon$dispatch("-33717997", new Object[]{data});
        }
        long startTime = SystemClock.elapsedRealtime();
        try {
            SecurityGuardManager sgMgr = com.alibaba.wireless.security.aopsdk.replace.com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext().getApplicationContext());
            if (sgMgr == null) {
                return null;
            }
            IStaticDataEncryptComponent component = sgMgr.getStaticDataEncryptComp();
            if (component == null) {
                return null;
            }
            // The two fixed arguments match those used by saveSecurityGuardEncrypted when it wrote
            // the file.
            return component.staticBinarySafeDecrypt(16, "20160219", data);
        } catch (Throwable th) {
            reportCryptoException("decrypt", th);
            th.printStackTrace();
            return null;
        } finally {
            reportDecryptCost(ALGORITHM_COST_OLD, startTime);
        }
    }

    /**
     * Always logs the latency, for example startTime 1000 and now 1012 give costMs=12. The
     * file_preferences_decrypt_cost measure is committed only when the integrity-check switch is
     * on. Errors inside the try are printed and swallowed, so they do not reach the decrypt
     * caller.
     */
    public static void reportDecryptCost(String algorithm, long startTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1653465003")) {
            surgeon.surgeon$dispatch("1653465003", new Object[]{algorithm, startTime});
            return;
        }
        long latency = SystemClock.elapsedRealtime() - startTime;
        AppLogger.log("dingtalkbase", TAG, "decrypt method=" + algorithm + ", costMs=" + latency);
        try {
            if (!FileCryptoSwitches.isCryptoIntegrityCheckEnabled()) {
                return;
            }
            Map<String, String> extra = new HashMap<>(1);
            extra.put("cryptoMethod", algorithm);
            SafeStatistic.getInstance(AppContextHolder.getInstance().getContext()).commitMeasure("General", "file_preferences_decrypt_cost", latency, extra, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logIntegrityCheck(boolean same) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-172047314")) {
            surgeon.surgeon$dispatch("-172047314", new Object[]{same});
            return;
        }
        AppLogger.log("dingtalkbase", TAG, "decrypt integrity check, same=" + same);
    }

    /**
     * Returns the decrypted value for key under instanceId, or null when key is empty or no copy
     * can be decrypted.
     */
    public static byte[] load(String instanceId, String key) {
        byte[] oldData;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1352271041")) {
            return (byte[]) surgeon.surgeon$dispatch("-1352271041", new Object[]{instanceId, key});
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String normalizedId = normalizeKey(instanceId);
        boolean dual = FileCryptoSwitches.isDoraemonCryptoV3Enabled();
        File oldFile = getPrefFile(SECURITY_GUARD_DIR, normalizedId, key);
        // With dual mode off only the file_pref2 copy is consulted, even if a file_pref3 copy
        // exists.
        if (!dual) {
            return readSecurityGuardFile(oldFile);
        }
        File newFile = getPrefFile(ENCRYPT_DIR, normalizedId, key);
        boolean newExists = newFile.exists();
        byte[] newData = newExists ? readDoraemonFile(newFile) : null;
        boolean integrityCheck = FileCryptoSwitches.isCryptoIntegrityCheckEnabled();
        // the new copy is missing or unreadable: rebuild it from the security-guard copy
        boolean needRepair = !newExists || newData == null;
        // The file_pref2 copy is decrypted only when it is needed for repair or for comparison. A
        // normal dual-mode read with the integrity check off therefore costs one decryption.
        if (needRepair || integrityCheck) {
            oldData = readSecurityGuardFile(oldFile);
        } else {
            oldData = null;
        }
        // writeOrDelete re-encrypts the old plaintext into file_pref3, or deletes that file if
        // writing fails. A null oldData makes it return false without writing.
        if (needRepair) {
            boolean ok = writeOrDelete(newFile, oldData);
            if (!newExists && ok) {
                // The rebuilt copy is read back only when the file did not exist before. When an
                // existing file failed to decrypt, newData stays null and the old plaintext is
                // what gets returned.
                newData = readDoraemonFile(newFile);
            }
        }
        // Compares only when at least one side decrypted. same is false whenever either side is
        // null, for example when file_pref3 decrypts but file_pref2 does not.
        if (integrityCheck && (newData != null || oldData != null)) {
            boolean same = newData != null && oldData != null && Arrays.equals(newData, oldData);
            logIntegrityCheck(same);
        }
        // Prefers the file_pref3 plaintext and falls back to the file_pref2 plaintext.
        return newData != null ? newData : oldData;
    }

    public static void save(String instanceId, String key, byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1991882265")) {
            surgeon.surgeon$dispatch("1991882265", new Object[]{instanceId, key, data});
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String normalizedId = normalizeKey(instanceId);
        boolean dual = FileCryptoSwitches.isDoraemonCryptoV3Enabled();
        File oldFile = getPrefFile(SECURITY_GUARD_DIR, normalizedId, key);
        File newFile = getPrefFile(ENCRYPT_DIR, normalizedId, key);
        // Null or empty data removes both copies, so an empty value works as a delete.
        // writeFileBytes would also reject empty data.
        if (data == null || data.length == 0) {
            deleteFile(oldFile);
            deleteFile(newFile);
            return;
        }
        // Writes file_pref2 first. If either write fails, file_pref3 is deleted so that load
        // rebuilds it from file_pref2 instead of returning an older value.
        if (dual) {
            boolean oldSaved = saveSecurityGuardEncrypted(oldFile, data);
            if (!oldSaved || !saveDoraemonEncrypted(newFile, data)) {
                deleteFile(newFile);
                return;
            }
            return;
        }
        // Removing file_pref3 here means that turning dual mode on later makes load rebuild it
        // from this fresh file_pref2 copy rather than read a stale one.
        deleteFile(newFile);
        saveSecurityGuardEncrypted(oldFile, data);
    }

    /**
     * Builds <filesDir>/modeDir/instanceId/key, so getPrefFile("file_pref3", "0", "token") gives
     * <filesDir>/file_pref3/0/token; the key is used unchanged as the file name.
     */
    public static File getPrefFile(String modeDir, String instanceId, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1238329179")) {
            return (File) surgeon.surgeon$dispatch("1238329179", new Object[]{modeDir, instanceId, key});
        }
        File dir = new File(AppContextHolder.getInstance().getContext().getFilesDir(), modeDir);
        return new File(new File(dir, instanceId), key);
    }

    /**
     * Null and empty instance ids both become "0", so they share one directory.
     */
    public static String normalizeKey(String instanceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-35273963")) {
            return (String) surgeon.surgeon$dispatch("-35273963", new Object[]{instanceId});
        }
        return TextUtils.isEmpty(instanceId) ? "0" : instanceId;
    }

    /**
     * Returns false without writing on keystore fallback or an encrypt failure. Anything thrown by
     * writeFileBytes is also reported here as an "encrypt" failure.
     */
    public static boolean saveDoraemonEncrypted(File file, byte[] data) {
        byte[] encrypted;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "926581443")) {
            return (Boolean) surgeon.surgeon$dispatch("926581443", new Object[]{file, data});
        }
        try {
            DoraemonCrypto disposable = DoraemonCrypto.getInstance(AppContextHolder.getInstance().getContext().getApplicationContext());
            if (disposable.isKeyStoreFallback()) {
                AppLogger.log("dingtalkbase", TAG, "Doraemon encrypt fallback, reason=keyStoreFallback");
                return false;
            }
            encrypted = disposable.encrypt(data, EncryptionOptions.DEFAULT);
            return writeFileBytes(file, encrypted);
        } catch (Throwable th) {
            reportCryptoException("encrypt", th);
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Mirrors saveDoraemonEncrypted. It returns false when the manager or its component is missing
     * or encryption throws.
     */
    public static boolean saveSecurityGuardEncrypted(File file, byte[] data) {
        byte[] encrypted;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "98823365")) {
            return (Boolean) surgeon.surgeon$dispatch("98823365", new Object[]{file, data});
        }
        try {
            SecurityGuardManager sgMgr = com.alibaba.wireless.security.aopsdk.replace.com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext().getApplicationContext());
            if (sgMgr == null) {
                return false;
            }
            IStaticDataEncryptComponent component = sgMgr.getStaticDataEncryptComp();
            if (component == null) {
                return false;
            }
            encrypted = component.staticBinarySafeEncrypt(16, "20160219", data);
            return writeFileBytes(file, encrypted);
        } catch (Throwable th) {
            reportCryptoException("encrypt", th);
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a missing or unreadable file; otherwise it returns whatever
     * decryptWithDoraemon returns, which may also be null.
     */
    public static byte[] readDoraemonFile(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1727410438")) {
            return (byte[]) surgeon.surgeon$dispatch("1727410438", new Object[]{file});
        }
        // This check matters because readFileBytes opens the file in "rw" mode, which would create
        // an empty file if none existed.
        if (!file.exists()) {
            return null;
        }
        byte[] data = readFileBytes(file);
        if (data == null) {
            return null;
        }
        return decryptWithDoraemon(data);
    }

    public static byte[] readSecurityGuardFile(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1114165538")) {
            return (byte[]) surgeon.surgeon$dispatch("1114165538", new Object[]{file});
        }
        if (!file.exists()) {
            return null;
        }
        byte[] data = readFileBytes(file);
        if (data == null) {
            return null;
        }
        return decryptWithSecurityGuard(data);
    }

    /**
     * Used by load's repair step. Null input returns false and leaves the file alone. A failed
     * encrypt or write deletes the file so that a partial copy is not decrypted later.
     */
    public static boolean writeOrDelete(File file, byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1451120639")) {
            return (Boolean) surgeon.surgeon$dispatch("-1451120639", new Object[]{file, data});
        }
        if (data == null) {
            return false;
        }
        boolean ok = saveDoraemonEncrypted(file, data);
        if (!ok) {
            deleteFile(file);
        }
        return ok;
    }

    /**
     * Being static synchronized serializes this method with readFileBytes within the process.
     * channel.lock additionally waits for locks held by other processes.
     */
    public static synchronized boolean writeFileBytes(File file, byte[] data) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-719905363")) {
            return (Boolean) surgeon.surgeon$dispatch("-719905363", new Object[]{file, data});
        }
        if (data == null || data.length == 0) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created first; the write fails if they cannot be created.
        if (parent != null && !parent.exists() && !com.alibaba.wireless.security.aopsdk.replace.java.io.File.mkdirs(parent)) {
            return false;
        }
        if (!file.exists()) {
            try {
                boolean created = com.alibaba.wireless.security.aopsdk.replace.java.io.File.createNewFile(file);
                if (!created) {
                    return false;
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        RandomAccessFile raf = null;
        FileChannel channel = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();
            lock = channel.lock();
            // Setting the length before mapping truncates longer old content, so writing 16 bytes
            // over a 40-byte file leaves exactly 16 bytes.
            raf.setLength(data.length);
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0L, data.length);
            buffer.put(data);
            // Flushes the mapped pages to storage before the finally block releases the lock.
            buffer.force();
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        } finally {
            // Cleanup runs as lock, then channel, then file. Errors while closing are ignored, so
            // they cannot turn a completed write into a false result.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Reads the whole file under the same class monitor and channel lock that writeFileBytes uses,
     * and returns null on any error.
     */
    public static synchronized byte[] readFileBytes(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-945677388")) {
            return (byte[]) surgeon.surgeon$dispatch("-945677388", new Object[]{file});
        }
        RandomAccessFile raf = null;
        FileChannel channel = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();
            lock = channel.lock();
            // The buffer is sized from the channel size read after locking, so it matches the
            // length the last writeFileBytes set.
            byte[] data = new byte[(int) channel.size()];
            channel.read(ByteBuffer.wrap(data));
            return data;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Deletes through the wrapper only when the file exists. Any Throwable, including checked ones
     * from the dispatch, is rethrown as is.
     */
    public static void deleteFile(File file) {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1829276052")) {
                surgeon.surgeon$dispatch("1829276052", new Object[]{file});
                return;
            }
            if (file.exists()) {
                com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
            }
        } catch (Throwable th) {
            // sneakyThrow itself throws; the throw keyword only satisfies the compiler that this
            // path does not continue.
            throw sneakyThrow(th);
        }
    }

    /**
     * Does nothing unless isCryptoExceptionReportEnabled is on. The operation is sent as extra,
     * and the error code and message as dimensions, with a null message sent as "". Failures while
     * reporting are printed and swallowed.
     */
    public static void reportCryptoException(String operation, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1576112033")) {
            surgeon.surgeon$dispatch("-1576112033", new Object[]{operation, throwable});
            return;
        }
        if (!FileCryptoSwitches.isCryptoExceptionReportEnabled()) {
            return;
        }
        try {
            Map<String, String> extra = new HashMap<>(1);
            extra.put("operation", operation);
            Map<String, String> dimensions = new HashMap<>(2);
            dimensions.put("errorCode", getErrorCode(throwable));
            dimensions.put("errorMessage", throwable.getMessage() == null ? "" : throwable.getMessage());
            SafeStatistic.getInstance(AppContextHolder.getInstance().getContext()).commitEvent("General", "file_preferences_crypto_exception", extra, dimensions);
            AppLogger.log("dingtalkbase", TAG, "reportCryptoException, operation=" + operation + ", error=" + throwable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A CryptoException yields its numeric error code as text; any other throwable yields its
     * simple class name, for example "NullPointerException".
     */
    public static String getErrorCode(Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1489512944")) {
            return (String) surgeon.surgeon$dispatch("-1489512944", new Object[]{throwable});
        }
        if (throwable instanceof CryptoException) {
            CryptoException cryptoException = (CryptoException) throwable;
            return String.valueOf(cryptoException.getError().getCode());
        }
        return throwable.getClass().getSimpleName();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
