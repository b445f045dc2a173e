/*
 * Encrypts and decrypts byte arrays with AES-GCM using keys from KeyMaterialManager, chosen per
 * KeySlot built from the data type and algorithm. Each public operation first checks the API
 * level, then refuses to run when the key manager reports Keystore fallback, then validates its
 * arguments. Encryption builds a CiphertextCodec header, feeds it to the cipher as additional
 * authenticated data, and assembles header, IV and cipher output into one envelope. Decryption
 * decodes that envelope, rebuilds the slot from the header and authenticates the same raw header
 * bytes. JCA failures are mapped to CryptoError codes, so callers only see CryptoException.
 */
package com.alibaba.doraemon.encrypt;

import android.content.Context;
import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** Android-only AES-GCM implementation backed by device-bound keys.
 *  每个 slot 按 dataType 与 algorithm 选取密钥。 */
public final class AndroidCrypto implements Crypto {
    /**
     * Used for both directions; the 128-bit tag length below must agree with
     * CiphertextCodec.GCM_TAG_LENGTH_BYTES, which the codec uses to size and validate payloads.
     */
    private static final String AES_GCM = "AES/GCM/NoPadding";
    private static final int GCM_TAG_LENGTH_BITS = 128;

    private final Context context;

    /**
     * Creates a device-bound crypto backend, preferring the application context.
     */
    public AndroidCrypto(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context only when getApplicationContext returns null, so the
        // field is never null.
        this.context = applicationContext != null ? applicationContext : context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public byte[] encrypt(@NonNull byte[] plaintext, @NonNull EncryptionOptions options)
            throws CryptoException {
        // The API check runs before the fallback check, so below API 23 callers get
        // UNSUPPORTED_API_LEVEL rather than a Keystore error; decrypt and preload keep the same
        // order.
        ensureSupported();
        throwIfKeyStoreFallback();
        if (plaintext == null) {
            throw new CryptoException(CryptoError.INVALID_ARGUMENT, "plaintext == null");
        }
        if (options == null) {
            throw new CryptoException(CryptoError.INVALID_ARGUMENT, "options == null");
        }

        KeySlot slot = KeySlot.from(options.getDataType(), options.getAlgorithm());
        try {
            SecretKey key = getKeyMaterialManager().getKeyForEncrypt(slot);
            Cipher cipher = Cipher.getInstance(AES_GCM);
            // No parameter spec is passed, so the cipher supplies its own IV, which is read back
            // and checked against the fixed 12-byte length the envelope format accepts.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] iv = cipher.getIV();
            if (iv == null || iv.length != CiphertextCodec.GCM_IV_LENGTH_BYTES) {
                throw new CryptoException(
                        CryptoError.ENCRYPTION_FAILED, "Cipher generated an unexpected GCM IV");
            }

            // For GCM encryption the output is the plaintext plus a 16-byte tag, so 10 plaintext
            // bytes give 26. This length is written into the header before doFinal, so the real
            // output length is checked against it afterwards.
            int encryptedLength = cipher.getOutputSize(plaintext.length);
            byte[] header = CiphertextCodec.createHeader(
                    options.getDataType(), options.getAlgorithm(), encryptedLength);
            // The header is authenticated but not encrypted, so changing its type, algorithm or
            // length fields after encryption makes decryption fail the tag check.
            cipher.updateAAD(header);
            byte[] encrypted = cipher.doFinal(plaintext);
            if (encrypted.length != encryptedLength) {
                throw new CryptoException(
                        CryptoError.ENCRYPTION_FAILED, "Cipher output length changed unexpectedly");
            }
            return CiphertextCodec.assemble(header, iv, encrypted);
        } catch (CryptoException e) {
            throw e;
        } catch (InvalidKeyException e) {
            throw new CryptoException(
                    CryptoError.DEVICE_BINDING_FAILED,
                    "The device-bound encryption key is invalid",
                    e);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException(CryptoError.ENCRYPTION_FAILED, "AES-GCM encryption failed", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public byte[] decrypt(@NonNull byte[] ciphertext) throws CryptoException {
        ensureSupported();
        throwIfKeyStoreFallback();
        if (ciphertext == null) {
            throw new CryptoException(CryptoError.INVALID_ARGUMENT, "ciphertext == null");
        }

        // Decoding runs outside the try block, so format errors reach the caller with the codec's
        // own error codes unchanged.
        CiphertextCodec.DecodedCiphertext decoded = CiphertextCodec.decode(ciphertext);
        KeySlot slot = KeySlot.from(decoded.dataType, decoded.algorithm);
        try {
            // The key comes from the slot recorded in the header, i.e. the data type and algorithm
            // the payload was written with.
            SecretKey key = getKeyMaterialManager().getKeyForDecrypt(slot);
            Cipher cipher = Cipher.getInstance(AES_GCM);
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    key,
                    new GCMParameterSpec(GCM_TAG_LENGTH_BITS, decoded.iv));
            // Must be the exact 16 header bytes as stored, matching what encrypt passed as AAD.
            cipher.updateAAD(decoded.rawHeader);
            // Decrypts straight from the input array, starting after the header and IV, without
            // copying the body; the tag is the last 16 of those bytes.
            return cipher.doFinal(decoded.source, decoded.encryptedOffset, decoded.encryptedLength);
        } catch (AEADBadTagException e) {
            throw new CryptoException(
                    CryptoError.AUTHENTICATION_FAILED, "Ciphertext authentication failed", e);
        } catch (CryptoException e) {
            throw e;
        } catch (InvalidKeyException e) {
            throw new CryptoException(
                    CryptoError.DEVICE_BINDING_FAILED,
                    "The device-bound decryption key is invalid",
                    e);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException(CryptoError.DECRYPTION_FAILED, "AES-GCM decryption failed", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @WorkerThread
    @Override
    public void preload(@NonNull EncryptionOptions options) throws CryptoException {
        ensureSupported();
        throwIfKeyStoreFallback();
        if (options == null) {
            throw new CryptoException(CryptoError.INVALID_ARGUMENT, "options == null");
        }

        KeySlot slot = KeySlot.from(options.getDataType(), options.getAlgorithm());
        // Only prepares the decrypt key for this slot; nothing is encrypted and nothing is
        // returned.
        getKeyMaterialManager().preloadForDecrypt(slot);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private KeyMaterialManager getKeyMaterialManager() {
        return KeyMaterialManager.getInstance(context);
    }

    private void ensureSupported() throws CryptoException {
        if (!isSupported()) {
            throw new CryptoException(
                    CryptoError.UNSUPPORTED_API_LEVEL,
                    "Crypto requires Android 6.0 / API Level 23 or above");
        }
    }

    private void throwIfKeyStoreFallback() throws CryptoException {
        if (isKeyStoreFallback()) {
            throw new CryptoException(
                    CryptoError.KEYSTORE_FALLBACK,
                    "Android Keystore operations are disabled for this process");
        }
    }

    /**
     * Returns whether the current Android version supports the crypto implementation.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public boolean isKeyStoreFallback() {
        // isSupported is evaluated first so KeyMaterialManager, which needs API 23, is never
        // reached on older devices, where this returns false.
        return isSupported() && getKeyMaterialManager().isKeyStoreFallback();
    }
}
