/*
 * Supplies AES keys for key slots from a single process-wide instance, backed by the Android
 * Keystore. Direct slots use a Keystore key itself. Envelope slots use a software-generated data
 * key, which is wrapped with a Keystore key using AES-GCM and persisted in the key-material store.
 * Encrypt-side lookups create missing keys under a cross-process file lock, while decrypt-side
 * lookups only load existing ones and fail otherwise. The caches and the Keystore handle are
 * filled lazily and shared across threads, and a KEYSTORE_ERROR leaving either public getter sets
 * a persisted fallback flag that isKeyStoreFallback reports.
 */
package com.alibaba.doraemon.encrypt;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.KeyStoreFallbackFiles;

@RequiresApi(23)
public final class KeyMaterialManager {
    private static transient ISurgeon $surgeonFlag = null;
    private static final String AES = "AES";
    private static final String AES_GCM = "AES/GCM/NoPadding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final int GCM_TAG_LENGTH_BITS = 128;
    private static final String KEYSTORE_FALLBACK_FILE_NAME = "doraemon_crypto_keystore_fallback_";
    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully constructed instance.
     */
    private static volatile KeyMaterialManager sInstance;
    /**
     * Entries are added only through putIfAbsent and are never removed in this class, so the first
     * key cached for a slot is the one every later caller receives.
     */
    private final ConcurrentMap<KeySlot, SecretKey> directKeyCache = new ConcurrentHashMap<>();
    private final ConcurrentMap<KeySlot, SecretKey> envelopeKeyCache = new ConcurrentHashMap<>();
    private final Context context;
    /**
     * Guards Keystore loading, alias lookups and Keystore key generation, so the
     * check-then-generate in getOrCreateKeyStoreKey is atomic within this process.
     */
    private final Object keyStoreMonitor = new Object();
    private final File lockFile;
    /**
     * Stays null until a load in getKeyStoreLocked succeeds.
     */
    private volatile KeyStore keyStore;
    /**
     * Null means the persisted flag has not been read yet; once set to TRUE it is never set back
     * to false here.
     */
    private volatile Boolean mKeyStoreFallback;
    private final Object mKeyStoreFallbackMonitor = new Object();
    private final File mKeyStoreFallbackFile;
    /**
     * Serializes unwrapping so that concurrent first callers in this process unwrap a slot's data
     * key once.
     */
    private final Object mEnvelopeKeyLoadMonitor = new Object();
    private final MmkvKeyMaterialStore store = new MmkvKeyMaterialStore();

    private KeyMaterialManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Keeps the application context when one exists, so the singleton holds that rather than
        // whichever context first reached getInstance.
        this.context = applicationContext != null ? applicationContext : context;
        // Lock file lives at filesDir/doraemon_encrypt/key_material.lock and is shared by every
        // process of the app that creates keys.
        lockFile = new File(new File(this.context.getFilesDir(), "doraemon_encrypt"), "key_material.lock");
        mKeyStoreFallbackFile = KeyStoreFallbackFiles.createFallbackFile(this.context, KEYSTORE_FALLBACK_FILE_NAME);
    }

    public static KeyMaterialManager getInstance(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1867777314")) {
            return (KeyMaterialManager) iSurgeon.surgeon$dispatch("1867777314", new Object[]{context});
        }
        KeyMaterialManager keyMaterialManager = sInstance;
        if (keyMaterialManager != null) {
            return keyMaterialManager;
        }
        // The second null check under the class lock stops two racing first callers from each
        // building an instance; the context passed by later callers is ignored.
        synchronized (KeyMaterialManager.class) {
            if (sInstance == null) {
                sInstance = new KeyMaterialManager(context);
            }
            keyMaterialManager = sInstance;
        }
        return keyMaterialManager;
    }

    public void preloadForDecrypt(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1837448128")) {
            iSurgeon.surgeon$dispatch("1837448128", new Object[]{this, keySlot});
            return;
        }
        // Resolves and caches the decrypt key ahead of use and discards it, so a missing or
        // unrecoverable key surfaces here as the same CryptoException a later decrypt would raise.
        getKeyForDecrypt(keySlot);
    }

    public SecretKey getKeyForEncrypt(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1593878657")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("1593878657", new Object[]{this, keySlot});
        }
        try {
            if (keySlot.isEnvelope()) {
                return getOrCreateEnvelopeKey(keySlot);
            }
            return getOrCreateDirectKey(keySlot);
        } catch (CryptoException e) {
            // Only a KEYSTORE_ERROR marks fallback; every CryptoException is still rethrown
            // unchanged.
            markKeyStoreFallbackIfNeeded(e);
            throw e;
        }
    }

    public SecretKey getKeyForDecrypt(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2079428521")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("2079428521", new Object[]{this, keySlot});
        }
        try {
            // Never creates keys: a slot with nothing stored fails with KEY_MATERIAL_NOT_FOUND
            // (envelope) or DEVICE_BINDING_FAILED (direct) rather than yielding a new key that
            // could not open existing data.
            if (keySlot.isEnvelope()) {
                return getExistingEnvelopeKey(keySlot);
            }
            return getExistingDirectKey(keySlot);
        } catch (CryptoException e) {
            markKeyStoreFallbackIfNeeded(e);
            throw e;
        }
    }

    public boolean isKeyStoreFallback() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1911366820")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1911366820", new Object[]{this})).booleanValue();
        }
        // Lock-free fast path once the flag is known.
        Boolean bool = mKeyStoreFallback;
        if (bool != null) {
            return bool.booleanValue();
        }
        synchronized (mKeyStoreFallbackMonitor) {
            if (mKeyStoreFallback == null) {
                // Only the first caller reads the file; others block on the monitor and then reuse
                // the value it stored.
                mKeyStoreFallback = KeyStoreFallbackFiles.readFallback(mKeyStoreFallbackFile);
            }
            bool = mKeyStoreFallback;
        }
        return bool.booleanValue();
    }

    private void markKeyStoreFallbackIfNeeded(CryptoException cryptoException) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1429713019")) {
            iSurgeon.surgeon$dispatch("1429713019", new Object[]{this, cryptoException});
        } else if (cryptoException.getError() == CryptoError.KEYSTORE_ERROR) {
            // Set in memory first, so this process reports fallback from now on without rereading
            // the file.
            mKeyStoreFallback = Boolean.TRUE;
            KeyStoreFallbackFiles.markFallback(context, mKeyStoreFallbackFile);
        }
    }

    private SecretKey getExistingDirectKey(final KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-81246383")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("-81246383", new Object[]{this, keySlot});
        }
        SecretKey secretKey = directKeyCache.get(keySlot);
        if (secretKey != null) {
            return secretKey;
        }
        // The unlocked path only reads the Keystore; nothing is generated for decryption.
        SecretKey existingKeyStoreKey = getExistingKeyStoreKey(keySlot);
        if (existingKeyStoreKey != null) {
            return cacheDirectKey(keySlot, existingKeyStoreKey);
        }
        throw new CryptoException(CryptoError.DEVICE_BINDING_FAILED, "The device-bound key is unavailable");
    }

    private SecretKey getOrCreateDirectKey(final KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1199477405")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("1199477405", new Object[]{this, keySlot});
        }
        SecretKey secretKey = directKeyCache.get(keySlot);
        if (secretKey != null) {
            return secretKey;
        }
        SecretKey existingKeyStoreKey = getExistingKeyStoreKey(keySlot);
        if (existingKeyStoreKey != null) {
            return cacheDirectKey(keySlot, existingKeyStoreKey);
        }
        // Creation runs under the exclusive cross-process lock. The cache is rechecked inside
        // because another thread may have filled it while this one waited. getOrCreateKeyStoreKey
        // rechecks the Keystore itself, so a key another process created meanwhile is reused
        // rather than regenerated.
        return CrossProcessKeyLock.get(lockFile).withExclusiveLock(new CrossProcessKeyLock.Operation<SecretKey>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public SecretKey run() throws CryptoException {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-2070966940")) {
                    return (SecretKey) iSurgeon.surgeon$dispatch("-2070966940", new Object[]{this});
                }
                SecretKey secretKey = directKeyCache.get(keySlot);
                if (secretKey != null) {
                    return secretKey;
                }
                return cacheDirectKey(keySlot, getOrCreateKeyStoreKey(keySlot));
            }
        });
    }

    private SecretKey getExistingEnvelopeKey(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-646767990")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("-646767990", new Object[]{this, keySlot});
        }
        SecretKey secretKey = envelopeKeyCache.get(keySlot);
        if (secretKey != null) {
            return secretKey;
        }
        // The wrapped data key is stored under the slot's storageKey; its absence means the slot
        // was never initialized for encryption.
        byte[] wrappedKey = this.store.get(keySlot.storageKey);
        if (wrappedKey != null) {
            return loadExistingEnvelopeKey(keySlot, wrappedKey);
        }
        throw new CryptoException(CryptoError.KEY_MATERIAL_NOT_FOUND, "The data encryption key has not been initialized");
    }

    private SecretKey getOrCreateEnvelopeKey(final KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1768145622")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("1768145622", new Object[]{this, keySlot});
        }
        SecretKey secretKey = envelopeKeyCache.get(keySlot);
        if (secretKey != null) {
            return secretKey;
        }
        byte[] wrappedKey = this.store.get(keySlot.storageKey);
        if (wrappedKey != null) {
            return loadExistingEnvelopeKey(keySlot, wrappedKey);
        }
        // Cache and store are checked before taking the lock, so the common case of an existing
        // key avoids cross-process locking.
        return CrossProcessKeyLock.get(lockFile).withExclusiveLock(new CrossProcessKeyLock.Operation<SecretKey>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public SecretKey run() throws CryptoException {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-60863099")) {
                    return (SecretKey) iSurgeon.surgeon$dispatch("-60863099", new Object[]{this});
                }
                SecretKey secretKey = envelopeKeyCache.get(keySlot);
                if (secretKey != null) {
                    return secretKey;
                }
                // Rereads the store under the lock, because another process may have persisted a
                // wrapped key between the unlocked check and acquiring the lock; that key is then
                // reused instead of generating a second data key for the slot.
                byte[] storedKey = KeyMaterialManager.this.store.get(keySlot.storageKey);
                if (storedKey != null) {
                    return KeyMaterialManager.this.loadExistingEnvelopeKey(keySlot, storedKey);
                }
                // Generate a fresh data key, wrap it with the Keystore key and persist the wrapped form
                SecretKey orCreateKeyStoreKey = KeyMaterialManager.this.getOrCreateKeyStoreKey(keySlot);
                SecretKey dataKey = KeyMaterialManager.this.generateDataKey(keySlot.algorithm);
                byte[] wrapDataKey = KeyMaterialManager.this.wrapDataKey(keySlot, orCreateKeyStoreKey, dataKey);
                // Persisted before caching, so if storing throws, the new data key is neither
                // cached nor returned and the next call starts over.
                KeyMaterialManager.this.store.putAndVerify(keySlot.storageKey, wrapDataKey);
                return KeyMaterialManager.this.cacheEnvelopeKey(keySlot, dataKey);
            }
        });
    }

    private SecretKey generateDataKey(EncryptionAlgorithm encryptionAlgorithm) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "342616173")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("342616173", new Object[]{this, encryptionAlgorithm});
        }
        try {
            KeyGenerator instance = KeyGenerator.getInstance(AES);
            // The key size comes from the algorithm, e.g. 128 bits gives a 16-byte key. It is
            // generated in software so that getEncoded yields raw bytes that can be wrapped.
            instance.init(encryptionAlgorithm.getKeySizeBits(), new SecureRandom());
            return instance.generateKey();
        } catch (GeneralSecurityException | RuntimeException e) {
            // Reported as KEYSTORE_ERROR, which the public getters treat as a fallback trigger.
            throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Failed to generate a data encryption key", e);
        }
    }

    private byte[] wrapDataKey(KeySlot keySlot, SecretKey keyEncryptionKey, SecretKey dataKey) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2124053745")) {
            return (byte[]) iSurgeon.surgeon$dispatch("2124053745", new Object[]{this, keySlot, keyEncryptionKey, dataKey});
        }
        byte[] encoded = dataKey.getEncoded();
        // The encoding must be exactly getKeySizeBits()/8 bytes, e.g. 32 for 256 bits; a null or
        // any other length is rejected before wrapping.
        if (encoded == null || encoded.length != keySlot.algorithm.getKeySizeBits() / 8) {
            throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Data encryption key cannot be encoded");
        }
        try {
            Cipher instance = Cipher.getInstance(AES_GCM);
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed because the Keystore key requires
            // randomized encryption, so the provider chooses the IV and it is read back below.
            instance.init(1, keyEncryptionKey);
            byte[] iv = instance.getIV();
            // The stored format expects a 12-byte GCM IV; any other size aborts instead of writing
            // a blob that could not be parsed back.
            if (iv == null || iv.length != 12) {
                throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Android Keystore generated an unexpected GCM IV");
            }
            // The header is built from the ciphertext-plus-tag size before encrypting so it can be
            // authenticated as AAD; for a 16-byte key and a 16-byte tag, getOutputSize returns 32.
            byte[] createHeader = WrappedKeyCodec.createHeader(instance.getOutputSize(encoded.length));
            // AAD is the storage key's UTF-8 bytes, then the header, in the same order that
            // unwrapDataKey feeds them. A blob copied to another storage key, or one with an
            // edited header, fails the tag check.
            instance.updateAAD(keySlot.storageKey.getBytes(StandardCharsets.UTF_8));
            instance.updateAAD(createHeader);
            // The blob is header, IV and ciphertext as laid out by WrappedKeyCodec.assemble.
            return WrappedKeyCodec.assemble(createHeader, iv, instance.doFinal(encoded));
        } catch (CryptoException e) {
            // Passes the IV-check CryptoException through with its own message.
            throw e;
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Failed to wrap the data encryption key", e);
        }
    }

    private SecretKey unwrapDataKey(KeySlot keySlot, byte[] wrappedKey) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "587917481")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("587917481", new Object[]{this, keySlot, wrappedKey});
        }
        // Splits the stored blob into header, IV and encrypted key before any Keystore access.
        WrappedKeyCodec.DecodedWrappedKey decode = WrappedKeyCodec.decode(wrappedKey);
        SecretKey existingKeyStoreKey = getExistingKeyStoreKey(keySlot);
        if (existingKeyStoreKey != null) {
            try {
                Cipher instance = Cipher.getInstance(AES_GCM);
                // Mode 2 is Cipher.DECRYPT_MODE, using the IV from the blob and a 128-bit tag
                // length.
                instance.init(2, existingKeyStoreKey, new GCMParameterSpec(128, decode.iv));
                instance.updateAAD(keySlot.storageKey.getBytes(StandardCharsets.UTF_8));
                instance.updateAAD(decode.rawHeader);
                byte[] doFinal = instance.doFinal(decode.encryptedKey);
                // A correctly authenticated result must still have the slot algorithm's key
                // length, e.g. 16 bytes for 128 bits.
                if (doFinal.length == keySlot.algorithm.getKeySizeBits() / 8) {
                    return new SecretKeySpec(doFinal, AES);
                }
                throw new CryptoException(CryptoError.KEY_MATERIAL_STORAGE_FAILED, "Unwrapped data key has an unexpected length");
            } catch (AEADBadTagException e) {
                // A tag mismatch maps to DEVICE_BINDING_FAILED rather than KEYSTORE_ERROR, so it
                // does not set the fallback flag.
                throw new CryptoException(CryptoError.DEVICE_BINDING_FAILED, "Wrapped key authentication failed; data may belong to another device", e);
            } catch (CryptoException e) {
                throw e;
            } catch (GeneralSecurityException | RuntimeException e) {
                throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Failed to unwrap the data encryption key", e);
            }
        } else {
            // Without the key-encryption key, the stored data key cannot be recovered on this
            // device.
            throw new CryptoException(CryptoError.DEVICE_BINDING_FAILED, "The key-encryption key is unavailable on this device");
        }
    }

    private SecretKey getExistingKeyStoreKey(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1232277336")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("1232277336", new Object[]{this, keySlot});
        }
        synchronized (keyStoreMonitor) {
            // The Locked variant assumes keyStoreMonitor is held, which lets
            // getOrCreateKeyStoreKey call it inside its own synchronized block.
            return getExistingKeyStoreKeyLocked(keySlot);
        }
    }

    private SecretKey getExistingKeyStoreKeyLocked(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1513669186")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("1513669186", new Object[]{this, keySlot});
        }
        try {
            // Android Keystore entries take no password, hence null.
            Key key = getKeyStoreLocked().getKey(keySlot.keyStoreAlias(context), null);
            if (key == null) {
                // A missing alias returns null so the caller decides between creating a key and
                // failing.
                return null;
            }
            if (key instanceof SecretKey) {
                return (SecretKey) key;
            }
            throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Android Keystore alias does not contain a SecretKey");
        } catch (UnrecoverableKeyException e) {
            // Unlike other Keystore failures, this maps to DEVICE_BINDING_FAILED, so it does not
            // set the fallback flag.
            throw new CryptoException(CryptoError.DEVICE_BINDING_FAILED, "The device-bound key cannot be recovered", e);
        } catch (CryptoException e) {
            throw e;
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Failed to load an Android Keystore key", e);
        }
    }

    private SecretKey getOrCreateKeyStoreKey(KeySlot keySlot) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-647776348")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("-647776348", new Object[]{this, keySlot});
        }
        synchronized (keyStoreMonitor) {
            SecretKey existingKeyStoreKeyLocked = getExistingKeyStoreKeyLocked(keySlot);
            if (existingKeyStoreKeyLocked != null) {
                return existingKeyStoreKeyLocked;
            }
            try {
                KeyGenerator instance = KeyGenerator.getInstance(AES, ANDROID_KEY_STORE);
                // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. GCM with NoPadding matches the
                // AES/GCM/NoPadding transformation, and requiring randomized encryption makes the
                // Keystore pick every encryption IV.
                instance.init(new KeyGenParameterSpec.Builder(keySlot.keyStoreAlias(context), 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(keySlot.algorithm.getKeySizeBits()).setRandomizedEncryptionRequired(true).build());
                return instance.generateKey();
            } catch (GeneralSecurityException | RuntimeException e) {
                throw new CryptoException(CryptoError.KEYSTORE_ERROR, "Failed to generate an Android Keystore AES key", e);
            }
        }
    }

    private KeyStore getKeyStoreLocked() throws GeneralSecurityException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2085292447")) {
            return (KeyStore) iSurgeon.surgeon$dispatch("2085292447", new Object[]{this});
        }
        // Callers hold keyStoreMonitor, so at most one thread loads the Keystore at a time.
        KeyStore loadedKeyStore = keyStore;
        if (loadedKeyStore != null) {
            return loadedKeyStore;
        }
        KeyStore instance = KeyStore.getInstance(ANDROID_KEY_STORE);
        try {
            instance.load(null);
            // Assigned only after load succeeds, so a failed load leaves the field null and the
            // next call retries.
            keyStore = instance;
            return instance;
        } catch (IOException e) {
            // Wrapped so callers handle a single exception type, which
            // getExistingKeyStoreKeyLocked maps to KEYSTORE_ERROR.
            throw new GeneralSecurityException("Failed to load Android Keystore", e);
        }
    }

    private SecretKey cacheDirectKey(KeySlot keySlot, SecretKey secretKey) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1278386459")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("1278386459", new Object[]{this, keySlot, secretKey});
        }
        SecretKey putIfAbsent = directKeyCache.putIfAbsent(keySlot, secretKey);
        // Returns whichever key won the race: if one thread caches K1 and another then offers K2,
        // both callers get K1.
        return putIfAbsent != null ? putIfAbsent : secretKey;
    }

    private SecretKey cacheEnvelopeKey(KeySlot keySlot, SecretKey secretKey) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-813343340")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("-813343340", new Object[]{this, keySlot, secretKey});
        }
        SecretKey putIfAbsent = envelopeKeyCache.putIfAbsent(keySlot, secretKey);
        // Same first-writer-wins rule as cacheDirectKey, so every thread uses one data key per
        // slot.
        return putIfAbsent != null ? putIfAbsent : secretKey;
    }

    private SecretKey loadExistingEnvelopeKey(KeySlot keySlot, byte[] wrappedKey) throws CryptoException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "382848277")) {
            return (SecretKey) iSurgeon.surgeon$dispatch("382848277", new Object[]{this, keySlot, wrappedKey});
        }
        synchronized (mEnvelopeKeyLoadMonitor) {
            // Rechecked under the monitor because a thread that waited here may find the key
            // already unwrapped by the previous holder.
            SecretKey secretKey = envelopeKeyCache.get(keySlot);
            if (secretKey != null) {
                return secretKey;
            }
            // An unwrap failure propagates before anything is cached, so the next call tries
            // again.
            return cacheEnvelopeKey(keySlot, unwrapDataKey(keySlot, wrappedKey));
        }
    }
}
