package com.alibaba.doraemon.encrypt;

import androidx.annotation.NonNull;

/**
 * Device-bound authenticated encryption: the ciphertext carries everything needed to decrypt it
 * on the same device, and fails with a {@link CryptoException} elsewhere or when tampered with.
 */
public interface Crypto {

    /** Encrypts the plaintext with the key chosen by the options' data type and algorithm. */
    @NonNull
    byte[] encrypt(@NonNull byte[] plaintext, @NonNull EncryptionOptions options) throws CryptoException;

    /** Decrypts what {@link #encrypt} produced; the key is chosen by the ciphertext's header. */
    @NonNull
    byte[] decrypt(@NonNull byte[] ciphertext) throws CryptoException;

    /** Whether an earlier key store failure turned encryption off for this app install. */
    boolean isKeyStoreFallback();

    /** Loads the key of the options ahead of the first decryption. */
    void preload(@NonNull EncryptionOptions options) throws CryptoException;
}
