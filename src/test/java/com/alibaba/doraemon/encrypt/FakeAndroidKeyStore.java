/*
 * Registers a JCA provider named AndroidKeyStore so that code asking for that key store, or for
 * AES keys under a KeyGenParameterSpec, runs on the plain JVM. Generator takes the alias and key
 * size from the spec, has SunJCE make the AES key, and puts it into the static KEYS map. Store
 * reads, writes, lists and deletes entries of that same map, so a generated key is at once visible
 * through KeyStore. KEYS outlives any single test, and tests may clear and refill it to act as a
 * key store whose keys are gone.
 */
package com.alibaba.doraemon.encrypt;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore" for tests on the JVM: keys generated under an alias with a
 * KeyGenParameterSpec are plain JDK AES keys kept in memory under that alias.
 */
public final class FakeAndroidKeyStore extends Provider {
    /**
     * ConcurrentHashMap rejects null keys and values, so storing or looking up a null alias throws
     * NullPointerException.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
        // The JCA creates the classes named in these entries by reflection, which is why Store and
        // Generator are public static with no-argument constructors.
        super("AndroidKeyStore", "1.0", "in-memory Android Keystore for tests");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    static void install() {
        // The check goes by name, so repeated calls register once, and a provider already
        // registered under that name keeps precedence.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new FakeAndroidKeyStore());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Overwritten by the spec's size in the only engineInit that succeeds.
         */
        private int keySize = 128;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec form is accepted, because the key needs an alias to be stored under.
            throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("needs a KeyGenParameterSpec");
            }
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            keySize = spec.getKeySize();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE makes the JDK's own AES generator do the work, instead of
                // resolving "AES" back to this provider.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(keySize);
                SecretKey key = generator.generateKey();
                // A second key under the same alias replaces the first one.
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                // engineGenerateKey cannot throw checked exceptions, so lookup or init failures
                // are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // Entries hold only secret keys, so there is never a certificate or a creation date.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password and chain are ignored, and a key that is not a SecretKey fails the cast
            // with ClassCastException.
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the live key set of the concurrent map, so changes made during the
            // enumeration may or may not show up.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a key entry, and none is a certificate entry.
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Neither loading nor storing touches a stream, so entries exist only in KEYS for the life
         * of the JVM.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
