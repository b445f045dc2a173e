/*
 * Builds and parses wrapped key records: a 10-byte big-endian header (magic, version, IV length,
 * encrypted key length), then a 12-byte IV, then the encrypted key with its 16-byte GCM tag.
 * Writers call createHeader with the ciphertext length and pass the result to assemble, which
 * concatenates the three parts. Readers call decode, which checks each header field in order and
 * then checks that the total length matches before returning copies of the parts. For example, a
 * 48-byte encrypted key gives a 70-byte record.
 */
package com.alibaba.doraemon.encrypt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class WrappedKeyCodec {

    /**
     * decode fills this holder with fresh copies, so callers own the arrays; rawHeader holds
     * exactly the 10 header bytes.
     */
    public static final class DecodedWrappedKey {
        public final byte[] rawHeader;
        public final byte[] iv;
        public final byte[] encryptedKey;

        public DecodedWrappedKey(byte[] rawHeader, byte[] iv, byte[] encryptedKey) {
            this.rawHeader = rawHeader;
            this.iv = iv;
            this.encryptedKey = encryptedKey;
        }
    }

    private static transient ISurgeon $surgeonFlag;
    private static final int FORMAT_VERSION = 1;
    private static final int IV_LENGTH_BYTES = 12;
    private static final int GCM_TAG_LENGTH_BYTES = 16;
    // magic, version, IV length, encrypted key length
    private static final int HEADER_LENGTH = 4 + 1 + 1 + 4;
    private static final int MAGIC = 0x44574B31;

    public static byte[] createHeader(int encryptedKeyLength) throws CryptoException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "508396560")) {
            return (byte[]) surgeon.surgeon$dispatch("508396560", new Object[]{encryptedKeyLength});
        }
        // Any length below 16 cannot hold the GCM tag, so 15 is rejected and 16 is the smallest
        // value accepted.
        if (encryptedKeyLength < GCM_TAG_LENGTH_BYTES) {
            throw new CryptoException(
                    CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                    "Wrapped key is shorter than the GCM authentication tag");
        }
        // Version and IV length are written as single bytes, while magic and length are 4-byte
        // big-endian ints. decode reads them back in this same order.
        return ByteBuffer
                .allocate(HEADER_LENGTH)
                .order(ByteOrder.BIG_ENDIAN)
                .putInt(MAGIC)
                .put((byte) FORMAT_VERSION)
                .put((byte) IV_LENGTH_BYTES)
                .putInt(encryptedKeyLength)
                .array();
    }

    public static byte[] assemble(byte[] header, byte[] iv, byte[] encryptedKey)
            throws CryptoException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-354529989")) {
            return (byte[]) surgeon.surgeon$dispatch("-354529989", new Object[]{header, iv, encryptedKey});
        }
        // The header must be exactly 10 bytes, the IV exactly 12, and the encrypted key at least
        // 16.
        if (header == null || header.length != HEADER_LENGTH
                || iv == null || iv.length != IV_LENGTH_BYTES
                || encryptedKey == null || encryptedKey.length < GCM_TAG_LENGTH_BYTES) {
            throw new CryptoException(
                    CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                    "Cannot assemble an invalid wrapped key record");
        }
        // The IV starts at offset 10 and the key at offset 22, so a 48-byte key yields a 70-byte
        // array.
        byte[] record = new byte[header.length + iv.length + encryptedKey.length];
        int offset = 0;
        System.arraycopy(header, 0, record, offset, header.length);
        offset += header.length;
        System.arraycopy(iv, 0, record, offset, iv.length);
        offset += iv.length;
        System.arraycopy(encryptedKey, 0, record, offset, encryptedKey.length);
        return record;
    }

    public static DecodedWrappedKey decode(byte[] record) throws CryptoException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-160493604")) {
            return (DecodedWrappedKey) surgeon.surgeon$dispatch("-160493604", new Object[]{record});
        }
        // The minimum is 10+12+16 = 38 bytes, which lets the fixed-size reads below run without a
        // BufferUnderflowException.
        if (record == null || record.length < HEADER_LENGTH + IV_LENGTH_BYTES + GCM_TAG_LENGTH_BYTES) {
            throw invalidRecord("Wrapped key record is null or truncated");
        }

        ByteBuffer buffer = ByteBuffer.wrap(record).order(ByteOrder.BIG_ENDIAN);
        int magic = buffer.getInt();
        if (magic != MAGIC) {
            throw invalidRecord("Wrapped key magic does not match");
        }

        // Masking with 0xFF reads the byte as an unsigned value from 0 to 255 rather than a
        // negative number.
        int version = buffer.get() & 0xFF;
        if (version != FORMAT_VERSION) {
            throw invalidRecord("Unsupported wrapped key format version: " + version);
        }

        int ivLength = buffer.get() & 0xFF;
        if (ivLength != IV_LENGTH_BYTES) {
            throw invalidRecord("Unexpected wrapped key IV length: " + ivLength);
        }

        // getInt is signed, so a negative stored length also falls below 16 and is rejected here.
        int encryptedKeyLength = buffer.getInt();
        if (encryptedKeyLength < GCM_TAG_LENGTH_BYTES) {
            throw invalidRecord("Wrapped key is shorter than the GCM tag");
        }

        // Uses long arithmetic so a length field near Integer.MAX_VALUE cannot wrap. For example,
        // length 48 gives an expected 12+10+48 = 70.
        long expectedLength = ivLength + (long) HEADER_LENGTH + encryptedKeyLength;
        if (record.length != expectedLength) {
            throw invalidRecord("Wrapped key length does not match its header");
        }

        int ivOffset = HEADER_LENGTH;
        int keyOffset = ivOffset + ivLength;
        // copyOfRange gives the parts as [0,10), [10,22) and [22,end).
        return new DecodedWrappedKey(
                Arrays.copyOfRange(record, 0, HEADER_LENGTH),
                Arrays.copyOfRange(record, ivOffset, keyOffset),
                Arrays.copyOfRange(record, keyOffset, record.length));
    }

    private WrappedKeyCodec() {
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw invalidRecord(...) and
     * the compiler sees the branch end.
     */
    private static CryptoException invalidRecord(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-199104447")) {
            return (CryptoException) surgeon.surgeon$dispatch("-199104447", new Object[]{message});
        }
        return new CryptoException(CryptoError.KEY_MATERIAL_STORAGE_FAILED, message);
    }

}
