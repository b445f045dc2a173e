package com.alibaba.doraemon.encrypt;

/**
 * The kind of data being encrypted; each kind has its own key. The id is written into every
 * ciphertext header (one byte), so ids never change.
 */
public enum DataType {
    /**
     * Ordinary app data. Its key is a software data key wrapped by a Keystore key (envelope), so
     * bulk encryption does not go through the Keystore.
     */
    GENERAL_DATA(1, true);

    private final int id;
    private final boolean envelope;

    DataType(int id, boolean envelope) {
        this.id = id;
        this.envelope = envelope;
    }

    public int getId() {
        return id;
    }

    /** Whether the key of this kind is an envelope key rather than a Keystore key used directly. */
    public boolean isEnvelope() {
        return envelope;
    }

    /** The data type written under the id; an unknown id means a scheme this version cannot read. */
    public static DataType fromId(int id) throws CryptoException {
        for (DataType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new CryptoException(CryptoError.UNSUPPORTED_ENCRYPTION_SCHEME, "Unsupported data type id: " + id);
    }
}
