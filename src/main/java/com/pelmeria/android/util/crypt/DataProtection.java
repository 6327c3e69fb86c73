/*
 * Encrypts and decrypts strings with one AES key kept under a fixed alias in the Android key
 * store, which getKey creates on first use. Decrypt splits off the IV that encrypt writes in front
 * of the cipher text. Every failure, including bad Base64 or null input, reaches callers as
 * DataProtectionException.
 */
package com.pelmeria.android.util.crypt;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts texts the app stores, such as passwords, with an AES key that never leaves the Android
 * key store. The result is Base64 of the 12-byte IV followed by the AES/GCM cipher text.
 */
@ProductId
@Product(path = "commerce", productId = DataProtection.class)
public class DataProtection {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "DataProtection";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public String encrypt(String plainText) throws DataProtectionException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the provider picks one, and getIV reads it back to be stored
            // because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // Example: "abc" gives 3 bytes plus a 16-byte tag (TAG_BITS), which is 31 bytes after
            // the 12 IV bytes and 44 Base64 characters.
            byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException e) {
            throw new DataProtectionException("cannot encrypt", e);
        }
    }

    public String decrypt(String encryptedText) throws DataProtectionException {
        try {
            byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
            // Requires at least one byte beyond the IV. Encrypting "" gives 28 bytes, so it passes
            // this check.
            if (data.length <= IV_LENGTH) {
                throw new IllegalArgumentException("data too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A wrong key or altered bytes make the tag check in doFinal throw, and that surfaces
            // as DataProtectionException.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException e) {
            throw new DataProtectionException("cannot decrypt", e);
        }
    }

    /**
     * Synchronized so that two first calls cannot both find no entry and each generate a key.
     * load(null) must come before entries can be read.
     */
    private static synchronized SecretKey getKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        // The generated key stays in the key store under KEY_ALIAS, so later calls return it from
        // the branch above.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
