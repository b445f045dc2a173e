/*
 * Stand-in for the security SDK's static data encryption component (outside code, not served by
 * any registry). The SDK keeps its static keys in a security image; here each key name gets a
 * random AES key made once per install and kept in the app's private preferences, and data is
 * sealed with the platform's AES-GCM: a 12-byte nonce followed by the ciphertext and its tag
 * (Base64 for the string form). Data that does not open under the key answers null.
 */
package com.taobao.wireless.security.sdk.staticdataencrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StaticDataEncryptComponent implements IStaticDataEncryptComponent {
    private static final String KEY_STORE = "security_guard_static_keys";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int KEY_BYTES = 32;
    private static final int NONCE_BYTES = 12;
    private static final int TAG_BITS = 128;

    private final Context mContext;
    private final SecureRandom mRandom = new SecureRandom();

    public StaticDataEncryptComponent(Context context) {
        mContext = context;
    }

    @Override
    public String staticSafeDecrypt(int algorithm, String keyName, String data) {
        if (data == null) {
            return null;
        }
        byte[] plain;
        try {
            plain = staticBinarySafeDecrypt(algorithm, keyName, Base64.decode(data, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] staticBinarySafeDecrypt(int algorithm, String keyName, byte[] data) {
        if (data == null || data.length <= NONCE_BYTES) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(keyName),
                    new GCMParameterSpec(TAG_BITS, data, 0, NONCE_BYTES));
            return cipher.doFinal(data, NONCE_BYTES, data.length - NONCE_BYTES);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public byte[] staticBinarySafeEncrypt(int algorithm, String keyName, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] nonce = new byte[NONCE_BYTES];
            mRandom.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(keyName), new GCMParameterSpec(TAG_BITS, nonce));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(nonce, NONCE_BYTES + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE_BYTES, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The install's key under this name, made on first use. */
    private SecretKeySpec key(String keyName) {
        synchronized (StaticDataEncryptComponent.class) {
            SharedPreferences store = mContext.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE);
            String name = String.valueOf(keyName);
            String saved = store.getString(name, null);
            byte[] key;
            if (saved != null) {
                key = Base64.decode(saved, Base64.NO_WRAP);
            } else {
                key = new byte[KEY_BYTES];
                mRandom.nextBytes(key);
                store.edit().putString(name, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            }
            return new SecretKeySpec(key, "AES");
        }
    }
}
