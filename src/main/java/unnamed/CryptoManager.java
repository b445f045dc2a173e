/*
 * Both directions use one layout: encrypt draws a fresh IV, seals the text and puts the IV in
 * front before Base64, and decrypt splits those first 12 bytes back off. Both get their key only
 * through key(), which derives it once per name and caches it in a concurrent map shared by all
 * callers of the single instance.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts short texts with a key named by a string (such as a device id): AES-GCM
 * with a key made from the string by SHA-256; a result is Base64 of the 12-byte IV followed by
 * the cipher text. Keys made are kept until release.
 */
public final class CryptoManager {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    /**
     * GCM appends a 128-bit tag, so a result is 12 + n + 16 bytes before Base64. For example, 5
     * UTF-8 bytes give 33 bytes, which become 44 Base64 characters.
     */
    private static final int TAG_BITS = 128;
    private static final CryptoManager INSTANCE = new CryptoManager();

    private final Map<String, SecretKeySpec> keys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private CryptoManager() {
    }

    public static CryptoManager getInstance() {
        return INSTANCE;
    }

    public String encrypt(String keyName, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // GCM needs a distinct IV for each message under the same key, so a random one is drawn on
        // every call.
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(keyName), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public String decrypt(String keyName, String encrypted) throws GeneralSecurityException {
        // Malformed Base64 makes the decoder throw IllegalArgumentException, not
        // GeneralSecurityException.
        byte[] in = Base64.getDecoder().decode(encrypted);
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(keyName), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        // doFinal checks the tag and throws AEADBadTagException, a GeneralSecurityException, when
        // the key or the data do not match.
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** Forgets the keys made so far. */
    public void release() {
        keys.clear();
    }

    private SecretKeySpec key(String keyName) throws GeneralSecurityException {
        if (keyName == null) {
            throw new GeneralSecurityException("no key name");
        }
        // Two threads may both miss and derive the same name's key. Both results are equal, so
        // whichever one is stored last does no harm.
        SecretKeySpec key = keys.get(keyName);
        if (key == null) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyName.getBytes(StandardCharsets.UTF_8));
            // SHA-256 gives 32 bytes, so copyOf keeps all of them and the key is a 256-bit AES
            // key.
            key = new SecretKeySpec(Arrays.copyOf(digest, 32), "AES");
            keys.put(keyName, key);
        }
        return key;
    }
}
