/*
 * Exercises DoraemonCrypto against the in-memory AndroidKeyStore from FakeAndroidKeyStore. It
 * covers a round trip with DEFAULT options, the exact ciphertext length, the data key stored only
 * in wrapped form in MMKV, and the error code raised by each kind of damaged or missing input.
 * setUp installs the provider before getInstance so that all key work goes through it.
 */
package com.alibaba.doraemon.encrypt;

import com.dingtalk.nestwrap.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DoraemonCryptoTest {
    /**
     * Eight UTF-8 bytes, which give the 8 in the expected length: 16 + 12 + 8 + 16 = 52.
     */
    private static final byte[] SECRET = "token=42".getBytes(StandardCharsets.UTF_8);

    private DoraemonCrypto crypto;

    @Before
    public void setUp() {
        // install adds the provider only when no provider named AndroidKeyStore is registered, so
        // repeated setUp calls keep one provider.
        FakeAndroidKeyStore.install();
        crypto = DoraemonCrypto.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void encryptsUnderAWrappedDeviceKeyAndDecryptsBack() throws Exception {
        byte[] ciphertext = crypto.encrypt(SECRET, EncryptionOptions.DEFAULT);

        // 16-byte header, 12-byte IV, the 8 plaintext bytes and a 16-byte tag; no plaintext inside.
        assertEquals(16 + 12 + SECRET.length + 16, ciphertext.length);
        // ISO_8859_1 maps each byte to one char, so any copy of the plaintext bytes would show up
        // as this substring.
        assertFalse(new String(ciphertext, StandardCharsets.ISO_8859_1).contains("token=42"));
        assertArrayEquals(SECRET, crypto.decrypt(ciphertext));
        // The round trip must have used the key store, not the fallback path.
        assertFalse(crypto.isKeyStoreFallback());

        // The data key is kept only in wrapped form, in the key material store.
        byte[] record = MMKV.mmkvWithID("doraemon_encrypt_key_material").decodeBytes("doraemon_crypto_key_1_1", null);
        assertNotNull(record);
        WrappedKeyCodec.DecodedWrappedKey wrapped = WrappedKeyCodec.decode(record);
        assertEquals(16 + 16, wrapped.encryptedKey.length);
    }

    @Test
    public void refusesCiphertextThatWasChangedOrCut() throws Exception {
        byte[] ciphertext = crypto.encrypt(SECRET, EncryptionOptions.DEFAULT);

        byte[] flipped = ciphertext.clone();
        // 52 - 20 = 32, which lies inside the encrypted body (bytes 28 to 35, after the 16-byte
        // header and 12-byte IV), so the one flipped bit must fail the tag check.
        flipped[flipped.length - 20] ^= 0x01;
        assertError(CryptoError.AUTHENTICATION_FAILED, flipped);

        byte[] otherVersion = ciphertext.clone();
        // Byte 4 of the header is checked as the format version, and 2 must be refused.
        otherVersion[4] = 2;
        assertError(CryptoError.UNSUPPORTED_FORMAT_VERSION, otherVersion);

        byte[] unknownDataType = ciphertext.clone();
        // Byte 5 is checked as the data type, and 9 must be refused as an unknown scheme.
        unknownDataType[5] = 9;
        assertError(CryptoError.UNSUPPORTED_ENCRYPTION_SCHEME, unknownDataType);

        // A cut of one byte, and 10 bytes that cannot even hold the 16-byte header, must both be
        // reported as malformed rather than as an authentication failure.
        assertError(CryptoError.INVALID_CIPHERTEXT, Arrays.copyOf(ciphertext, ciphertext.length - 1));
        assertError(CryptoError.INVALID_CIPHERTEXT, new byte[10]);
    }

    @Test
    public void refusesMissingArguments() throws Exception {
        try {
            crypto.encrypt(null, EncryptionOptions.DEFAULT);
            fail("null plaintext was encrypted");
        } catch (CryptoException e) {
            assertEquals(CryptoError.INVALID_ARGUMENT, e.getError());
        }
        try {
            crypto.decrypt(null);
            fail("null ciphertext was decrypted");
        } catch (CryptoException e) {
            assertEquals(CryptoError.INVALID_ARGUMENT, e.getError());
        }
    }

    /**
     * Fails if decrypt returns at all, and also fails if the error code is a different one.
     */
    private void assertError(CryptoError expected, byte[] ciphertext) {
        try {
            crypto.decrypt(ciphertext);
            fail("decrypted a bad ciphertext, expected " + expected);
        } catch (CryptoException e) {
            assertEquals(expected, e.getError());
        }
    }
}
