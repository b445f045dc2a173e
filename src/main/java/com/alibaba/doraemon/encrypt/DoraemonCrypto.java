/*
 * Gives the process one Crypto instance that forwards every call to a delegate, normally an
 * AndroidCrypto built from the first context passed in. The singleton is created lazily with
 * double-checked locking on a volatile field. The delegate is final once set, so contexts from
 * later calls have no effect. A public constructor lets tests wrap any Crypto without touching the
 * shared instance.
 */
package com.alibaba.doraemon.encrypt;

import android.content.Context;
import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

/** Process-wide facade for the generic device-bound AES-GCM implementation.
 *  单例 lazily 初始化并冻结 delegate；异常、API gate 与错误码 1:1 转发。 */
public final class DoraemonCrypto implements Crypto {
    private static volatile DoraemonCrypto sInstance;

    /**
     * Returns the process-wide crypto facade.
     *
     * @param context Application or Service context used to create the backend lazily.
     */
    @NonNull
    public static DoraemonCrypto getInstance(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        // The fast path reads the volatile field once without locking; the second read inside the
        // block stops two threads from each creating an instance.
        DoraemonCrypto cached = sInstance;
        if (cached != null) {
            return cached;
        }

        synchronized (DoraemonCrypto.class) {
            cached = sInstance;
            if (cached == null) {
                // Only this first context is used; AndroidCrypto keeps its application context
                // when one exists.
                cached = new DoraemonCrypto(context);
                sInstance = cached;
            }
            return cached;
        }
    }

    private final Crypto mDelegate;

    @VisibleForTesting
    public DoraemonCrypto(Crypto delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        mDelegate = delegate;
    }

    private DoraemonCrypto(Context context) {
        this(new AndroidCrypto(context));
    }

    /**
     * Returns whether encryption and decryption are available on this device.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
    public static boolean isSupported() {
        return AndroidCrypto.isSupported();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public byte[] encrypt(@NonNull byte[] plaintext, @NonNull EncryptionOptions options)
            throws CryptoException {
        // Checks, argument validation and exceptions all come from the delegate unchanged.
        return mDelegate.encrypt(plaintext, options);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public byte[] decrypt(@NonNull byte[] ciphertext) throws CryptoException {
        return mDelegate.decrypt(ciphertext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isKeyStoreFallback() {
        return mDelegate.isKeyStoreFallback();
    }

    /**
     * {@inheritDoc}
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @WorkerThread
    @Override
    public void preload(@NonNull EncryptionOptions options) throws CryptoException {
        mDelegate.preload(options);
    }
}
