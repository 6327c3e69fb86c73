/*
 * Registers a security provider under the device key store's name, whose two services share one
 * map from alias to secret key. Store instances read, list and delete entries of that map, and the
 * AES KeyGenerator writes each key it generates into it under the alias read from its init spec.
 * The map belongs to the provider instance, so a new install drops the old provider and every key
 * with it.
 */
package com.pelmeria.start;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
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

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's "AndroidKeyStore" (which Robolectric lacks), as far as apps use it for secret keys: a key store of
 * secret keys by alias, and an AES key generator that keeps its key under the alias of its KeyGenParameterSpec.
 * Installed afresh for each start, so each start is a device with an empty key store.
 */
final class HostKeyStore extends Provider {

    /**
     * Serves both as the provider's name and as the key store type, so KeyStore.getInstance with
     * this type gets a Store.
     */
    private static final String NAME = "AndroidKeyStore";
    /**
     * Every Store and Generator of this provider shares this one map; as a ConcurrentHashMap it
     * rejects a null alias or key with a NullPointerException.
     */
    private final Map<String, SecretKey> _keys = new ConcurrentHashMap<>();

    private HostKeyStore() {
        super(NAME, "1.0", "the host's key store");
        // newInstance is overridden because Store is an inner class: it needs this provider as its
        // enclosing instance to reach _keys, which a plain reflective no-argument construction
        // cannot supply.
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    static void install() {
        // Security.addProvider does nothing while a provider of the same name is installed, so the
        // earlier instance and its keys must be removed first; the new one is appended at the
        // lowest preference.
        Security.removeProvider(NAME);
        Security.addProvider(new HostKeyStore());
    }

    private final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return _keys.get(alias); }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = _keys.get(alias);
            return key != null ? new KeyStore.SecretKeyEntry(key) : null;
        }
        /**
         * Only secret keys are held, so certificate queries answer null and every entry counts as
         * a key entry.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // A key that is not a SecretKey fails this cast with a ClassCastException; password
            // and chain are ignored, and an existing alias is overwritten.
            _keys.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { _keys.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(_keys.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return _keys.containsKey(alias); }
        @Override public int engineSize() { return _keys.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return _keys.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Loading and storing do nothing, so KeyStore.load(null) succeeds on the map as it stands,
         * and nothing outlives the provider instance.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    private final class Generator extends KeyGeneratorSpi {
        private String _alias;
        private int _bits = 256;
        private SecureRandom _random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            if (random != null) _random = random;
        }

        /** The spec is the app's KeyGenParameterSpec; it is read by its accessors, as its class is the sandbox's. */
        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            engineInit(random);
            try {
                _alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                // A size of zero or less keeps the previous value: with no earlier init, a spec
                // reporting 0 yields a 256-bit key.
                if (size > 0) _bits = size;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a key store key spec: " + spec, e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            // Taken without checks; engineGenerateKey divides it by 8, so 128 gives 16 bytes, and
            // 130 also gives 16.
            _bits = keySize;
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[_bits / 8];
            _random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Only a generator initialised with a spec stores its key; a later key under the same
            // alias replaces the earlier one.
            if (_alias != null) _keys.put(_alias, key);
            return key;
        }
    }
}
