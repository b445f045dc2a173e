/*
 * Checked exception pairing a message and an optional cause with a CryptoError code that callers
 * can branch on.
 */
package com.alibaba.doraemon.encrypt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Checked exception carrying a structured {@link CryptoError}. */
public final class CryptoException extends Exception {
    private final CryptoError error;

    public CryptoException(@NonNull CryptoError error, @NonNull String message) {
        super(message);
        // The check can only follow super, but rejecting null here means getError never returns
        // null.
        if (error == null) {
            throw new IllegalArgumentException("error == null");
        }
        this.error = error;
    }

    public CryptoException(
            @NonNull CryptoError error, @NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
        if (error == null) {
            throw new IllegalArgumentException("error == null");
        }
        this.error = error;
    }

    @NonNull
    public CryptoError getError() {
        return error;
    }
}
