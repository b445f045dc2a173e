package com.alibaba.doraemon.encrypt;

import android.content.Context;

/**
 * One key of the library: a data type with an algorithm. Its storage key names the wrapped data
 * key in the key material store, its Keystore alias the device-bound key of the app.
 */
public final class KeySlot {
    private static final String STORAGE_KEY_PREFIX = "doraemon_crypto_key_";
    private static final String KEY_STORE_ALIAS_SUFFIX = ".doraemon_crypto_";

    public final DataType dataType;
    public final EncryptionAlgorithm algorithm;
    public final String storageKey;

    private KeySlot(DataType dataType, EncryptionAlgorithm algorithm) {
        this.dataType = dataType;
        this.algorithm = algorithm;
        // Example: GENERAL_DATA with AES_128_GCM gives "doraemon_crypto_key_1_1".
        this.storageKey = STORAGE_KEY_PREFIX + dataType.getId() + "_" + algorithm.getId();
    }

    public static KeySlot from(DataType dataType, EncryptionAlgorithm algorithm) {
        if (dataType == null || algorithm == null) {
            throw new IllegalArgumentException("dataType == null || algorithm == null");
        }
        return new KeySlot(dataType, algorithm);
    }

    public boolean isEnvelope() {
        return dataType.isEnvelope();
    }

    /** The Android Keystore alias: the app's package name, so apps sharing a uid never collide. */
    public String keyStoreAlias(Context context) {
        return context.getPackageName() + KEY_STORE_ALIAS_SUFFIX + dataType.getId() + "_" + algorithm.getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeySlot)) {
            return false;
        }
        KeySlot other = (KeySlot) o;
        return dataType == other.dataType && algorithm == other.algorithm;
    }

    @Override
    public int hashCode() {
        return 31 * dataType.hashCode() + algorithm.hashCode();
    }
}
