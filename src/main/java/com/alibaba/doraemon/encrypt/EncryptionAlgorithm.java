package com.alibaba.doraemon.encrypt;

/**
 * The cipher and key size of a ciphertext. The id is written into every ciphertext header (one
 * byte), so ids never change.
 */
public enum EncryptionAlgorithm {
    AES_128_GCM(1, 128);

    private final int id;
    private final int keySizeBits;

    EncryptionAlgorithm(int id, int keySizeBits) {
        this.id = id;
        this.keySizeBits = keySizeBits;
    }

    public int getId() {
        return id;
    }

    public int getKeySizeBits() {
        return keySizeBits;
    }

    /** The algorithm written under the id; an unknown id means a scheme this version cannot read. */
    public static EncryptionAlgorithm fromId(int id) throws CryptoException {
        for (EncryptionAlgorithm algorithm : values()) {
            if (algorithm.id == id) {
                return algorithm;
            }
        }
        throw new CryptoException(CryptoError.UNSUPPORTED_ENCRYPTION_SCHEME, "Unsupported algorithm id: " + id);
    }
}
