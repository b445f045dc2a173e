package com.alibaba.doraemon.encrypt;

/**
 * What went wrong in a crypto call. The numeric code is stable and is what error reports carry.
 */
public enum CryptoError {
    INVALID_ARGUMENT(1),
    UNSUPPORTED_API_LEVEL(2),
    KEYSTORE_FALLBACK(3),
    KEYSTORE_ERROR(4),
    DEVICE_BINDING_FAILED(5),
    ENCRYPTION_FAILED(6),
    DECRYPTION_FAILED(7),
    AUTHENTICATION_FAILED(8),
    INVALID_CIPHERTEXT(9),
    UNSUPPORTED_FORMAT_VERSION(10),
    UNSUPPORTED_ENCRYPTION_SCHEME(11),
    KEY_MATERIAL_NOT_FOUND(12),
    KEY_MATERIAL_STORAGE_FAILED(13),
    KEY_LOCK_ACQUIRE_FAILED(14),
    KEY_LOCK_RELEASE_FAILED(15);

    private final int code;

    CryptoError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
