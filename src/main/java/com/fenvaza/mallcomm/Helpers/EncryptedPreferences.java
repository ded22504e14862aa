/*
 * Each instance pairs a named preferences file with its own AES key, which is kept under the same
 * name in the "keys" file. putString2 encrypts with a fresh IV and stores "iv:ciphertext";
 * getString2 splits that text and decrypts it. remove2 and contains2 work on the stored entries
 * directly, without decrypting.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenvaza.mallcomm.MallcommApplication;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A preferences file whose string values are stored AES-GCM encrypted ("iv:ciphertext", Base64).
 * The key is made at random on first use and kept in the app's private "keys" preferences. Plain
 * values (booleans) go through prefs directly.
 */
public class EncryptedPreferences {

    private static final String KEYS = "keys";
    /**
     * One generator serves both key creation and per-write IVs.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Protected so subclasses can store plain values, such as booleans, without encryption.
     */
    protected final SharedPreferences prefs;
    private final SecretKeySpec key;

    public EncryptedPreferences(String name) {
        Context context = MallcommApplication.getAppContext();
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        key = new SecretKeySpec(loadKey(context, name), "AES");
    }

    /**
     * Static synchronized so two instances created at once for the same name cannot each generate
     * and store a different key. commit writes synchronously, so the key is saved before anything
     * is encrypted with it. If the key is lost, old values no longer decrypt and getString2
     * returns defaults.
     */
    private static synchronized byte[] loadKey(Context context, String name) {
        SharedPreferences keys = context.getSharedPreferences(KEYS, Context.MODE_PRIVATE);
        String stored = keys.getString(name, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        // 32 random bytes give an AES-256 key.
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        keys.edit().putString(name, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
        return bytes;
    }

    private String encrypt(String value) throws Exception {
        // A fresh 12-byte IV on every write, because reusing an IV with the same GCM key exposes
        // the plaintext. The 128-bit tag lets decrypt detect altered data.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // ':' is not in the Base64 alphabet, so the first colon always separates the IV from the
        // ciphertext.
        return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private String decrypt(String stored) throws Exception {
        // Stored text with no colon gives -1, and substring throws. Altered ciphertext fails the
        // tag check. getString2 turns both into the default.
        int split = stored.indexOf(':');
        byte[] iv = Base64.decode(stored.substring(0, split), Base64.NO_WRAP);
        byte[] data = Base64.decode(stored.substring(split + 1), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /**
     * A value that is missing or cannot be read gives the default.
     */
    public String getString2(String key, String defaultValue) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            return decrypt(stored);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Stores the value (null removes it); false when it could not be stored.
     */
    public boolean putString2(String key, String value) {
        if (value == null) {
            return remove2(key);
        }
        try {
            // commit blocks until the write is done and reports failure as false.
            return prefs.edit().putString(key, encrypt(value)).commit();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean remove2(String key) {
        return prefs.edit().remove(key).commit();
    }

    public boolean contains2(String key) {
        // True even for a value that no longer decrypts, so getString2 can still return the
        // default.
        return prefs.contains(key);
    }
}
