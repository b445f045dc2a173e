/*
 * Defines the byte layout of encrypted payloads: a 16-byte big-endian header, a 12-byte GCM IV,
 * then the AES-GCM output with its 16-byte tag at the end. createHeader and assemble build that
 * envelope during encryption. decode parses and checks it, returning the pieces the caller needs
 * to pick the key and run GCM. The header records format version, data type id, algorithm id, a
 * fixed key id, IV length and body length. The total size must equal the sum of those parts
 * exactly.
 */
package com.alibaba.doraemon.encrypt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** Packs and verifies the self-describing ciphertext envelope.
 *  入口拒绝 null、短包及不匹配的 IV／总长度。 */
public final class CiphertextCodec {
    private static final int MAGIC = 0x44454331; // "DEC1"
    private static final int FORMAT_VERSION = 1;
    private static final int KEY_ID = 1;

    /** Android AES-GCM uses a 96-bit IV. 当前协议固定 12 bytes，不接受动态 IV 长度。 */
    public static final int GCM_IV_LENGTH_BYTES = 12;

    /** AES-GCM emits a 128-bit authentication tag appended to the ciphertext. */
    public static final int GCM_TAG_LENGTH_BYTES = 16;

    /**
     * Sum of the header fields: magic 4, version 1, data type 1, algorithm 1, key id 4, IV length
     * 1 and body length 4 bytes.
     */
    private static final int HEADER_LENGTH = 16;

    private CiphertextCodec() {
    }

    public static byte[] createHeader(
            DataType dataType, EncryptionAlgorithm algorithm, int encryptedLengthWithTag)
            throws CryptoException {
        // A body shorter than the tag cannot be GCM output; even an empty plaintext yields exactly
        // 16 bytes.
        if (encryptedLengthWithTag < GCM_TAG_LENGTH_BYTES) {
            throw new CryptoException(CryptoError.ENCRYPTION_FAILED,
                    "Ciphertext is shorter than the GCM authentication tag");
        }
        return ByteBuffer.allocate(HEADER_LENGTH)
                .order(ByteOrder.BIG_ENDIAN)
                .putInt(MAGIC)
                .put((byte) FORMAT_VERSION)
                .put((byte) dataType.getId())
                .put((byte) algorithm.getId())
                .putInt(KEY_ID)
                .put((byte) GCM_IV_LENGTH_BYTES)
                .putInt(encryptedLengthWithTag)
                .array();
    }

    public static byte[] assemble(byte[] header, byte[] iv, byte[] encrypted) throws CryptoException {
        if (header == null || header.length != HEADER_LENGTH ||
                iv == null || iv.length != GCM_IV_LENGTH_BYTES ||
                encrypted == null || encrypted.length < GCM_TAG_LENGTH_BYTES) {
            throw new CryptoException(CryptoError.ENCRYPTION_FAILED,
                    "Cannot assemble an invalid ciphertext payload");
        }

        // Summed as a long so an oversized body is reported instead of overflowing int; a 10-byte
        // plaintext gives 16 + 12 + 26 = 54 bytes.
        long total = (long) header.length + iv.length + encrypted.length;
        if (total > Integer.MAX_VALUE) {
            throw new CryptoException(CryptoError.ENCRYPTION_FAILED, "Ciphertext is too large");
        }

        byte[] output = new byte[(int) total];
        int offset = 0;
        System.arraycopy(header, 0, output, offset, header.length);
        offset += header.length;
        System.arraycopy(iv, 0, output, offset, iv.length);
        offset += iv.length;
        System.arraycopy(encrypted, 0, output, offset, encrypted.length);
        return output;
    }

    public static DecodedCiphertext decode(byte[] ciphertext) throws CryptoException {
        // 44 bytes is the smallest possible envelope: the header, the IV and the tag of an empty
        // plaintext.
        if (ciphertext == null || ciphertext.length < HEADER_LENGTH + GCM_IV_LENGTH_BYTES +
                GCM_TAG_LENGTH_BYTES) {
            throw invalidCiphertext("Ciphertext is null or truncated");
        }

        ByteBuffer buffer = ByteBuffer.wrap(ciphertext).order(ByteOrder.BIG_ENDIAN);
        if (buffer.getInt() != MAGIC) {
            throw invalidCiphertext("Ciphertext magic does not match");
        }

        // Single bytes are masked with 0xff so values above 127 read as positive numbers instead
        // of negative ones.
        int version = buffer.get() & 0xff;
        if (version != FORMAT_VERSION) {
            throw new CryptoException(CryptoError.UNSUPPORTED_FORMAT_VERSION,
                    "Unsupported ciphertext format version: " + version);
        }

        DataType dataType = DataType.fromId(buffer.get() & 0xff);
        EncryptionAlgorithm algorithm = EncryptionAlgorithm.fromId(buffer.get() & 0xff);
        int keyId = buffer.getInt();
        if (keyId != KEY_ID) {
            throw new CryptoException(CryptoError.UNSUPPORTED_ENCRYPTION_SCHEME,
                    "Unsupported key id: " + keyId);
        }

        int ivLength = buffer.get() & 0xff;
        if (ivLength != GCM_IV_LENGTH_BYTES) {
            throw invalidCiphertext("Unexpected GCM IV length: " + ivLength);
        }

        int encryptedLength = buffer.getInt();
        if (encryptedLength < GCM_TAG_LENGTH_BYTES) {
            throw invalidCiphertext("Encrypted content is shorter than the GCM tag");
        }
        // Computed as a long because encryptedLength is read from the input and may be near
        // Integer.MAX_VALUE; any trailing or missing bytes fail this equality check.
        long payloadEnd = (long) HEADER_LENGTH + ivLength + encryptedLength;
        if (payloadEnd != ciphertext.length) {
            throw invalidCiphertext("Ciphertext length does not match its header");
        }

        // The header is copied verbatim for use as AAD and the IV is copied too, but the body is
        // not, so the result points back into the caller's array.
        byte[] rawHeader = Arrays.copyOfRange(ciphertext, 0, HEADER_LENGTH);
        byte[] iv = Arrays.copyOfRange(ciphertext, HEADER_LENGTH, HEADER_LENGTH + ivLength);
        return new DecodedCiphertext(
                dataType, algorithm, rawHeader, iv, ciphertext, HEADER_LENGTH + ivLength,
                encryptedLength);
    }

    private static CryptoException invalidCiphertext(String message) {
        return new CryptoException(CryptoError.INVALID_CIPHERTEXT, message);
    }

    /**
     * Result of decode: source is the original input array, and the body lies in it from
     * encryptedOffset for encryptedLength bytes, so that array must not change while this object
     * is in use.
     */
    public static final class DecodedCiphertext {
        public final DataType dataType;
        public final EncryptionAlgorithm algorithm;
        public final byte[] rawHeader;
        public final byte[] iv;
        public final byte[] source;
        public final int encryptedOffset;
        public final int encryptedLength;

        public DecodedCiphertext(DataType dataType, EncryptionAlgorithm algorithm,
                byte[] rawHeader, byte[] iv, byte[] source, int encryptedOffset,
                int encryptedLength) {
            this.dataType = dataType;
            this.algorithm = algorithm;
            this.rawHeader = rawHeader;
            this.iv = iv;
            this.source = source;
            this.encryptedOffset = encryptedOffset;
            this.encryptedLength = encryptedLength;
        }
    }
}
