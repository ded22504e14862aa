/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from a password and a
 * random salt. The key comes from IterativeKeyGenerator over SHA-256 with 10,000 iterations.
 * encrypt emits "iv-salt-ciphertext" with each part in Base64, and decrypt splits that string and
 * derives the key again from the salt it carries. The derived key is cached for encrypt until
 * generateSalt replaces the salt, while every encrypt call uses a fresh IV.
 */
package com.fenvaza.mallcomm.Helpers;

import android.util.TimingLogger;

import keygen.IterativeKeyGenerator;

import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.KeyParameter;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {

    byte[] key;
    byte[] iv;
    byte[] salt;
    SecureRandom random = new SecureRandom();
    /**
     * The decrypting side must use the same count, or it derives a different key and decryption
     * fails.
     */
    int iterations = 10000;

    final protected static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    char[] password;

    public StringCipher(String password) {
        this.password = password.toCharArray();
        generateIv();
        generateSalt();
    }

    private byte[] deriveKey(byte[] salt) {
        SHA256Digest algorithm = new SHA256Digest();
        IterativeKeyGenerator keyGen = new IterativeKeyGenerator(algorithm);
        keyGen.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password), salt, iterations);
        // The 256 bits give a 32-byte key, so the cipher runs AES-256.
        KeyParameter key = (KeyParameter) keyGen.generateDerivedParameters(256);

        return key.getKey();
    }

    public String decrypt(String toDecrypt) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        TimingLogger at = new TimingLogger("encrypt", "Key Gen");

        // Base64's default alphabet uses letters, digits, '+', '/' and '=' but never '-', so the
        // split returns exactly the three parts encrypt joined. Input with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        String[] fields = toDecrypt.split("-");

        byte[] iv = Base64.decode(fields[0].getBytes("UTF-8"), Base64.NO_WRAP);
        byte[] salt = Base64.decode(fields[1].getBytes("UTF-8"), Base64.NO_WRAP);
        byte[] encryptedBytes = Base64.decode(fields[2].getBytes("UTF-8"), Base64.NO_WRAP);

        // Uses the salt carried in the message, not this instance's salt, and leaves the cached
        // key untouched, so every decrypt pays for a full key derivation.
        byte[] skey = deriveKey(salt);
        at.addSplit("decrypt");
        SecretKeySpec keySpec = new SecretKeySpec(skey, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decrypted = cipher.doFinal(encryptedBytes);
        at.dumpToLog();
        return new String(decrypted, "UTF-8");
    }

    public String encrypt(String clearText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // A new IV on each call means equal plaintexts give different ciphertexts, while the salt
        // and key stay the same until generateSalt is called.
        generateIv();
        TimingLogger at = new TimingLogger("encrypt", "Key Gen");
        // Deriving the key takes 10,000 iterations, so it is done once per salt and reused.
        if (key == null)
            key = deriveKey(salt);

        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        at.addSplit("encrypt");
        byte[] toEncrypt = clearText.getBytes("UTF-8");
        byte[] encrypted = cipher.doFinal(toEncrypt);
        String iv64 = Base64.encodeToString(iv, Base64.NO_WRAP);
        String salt64 = Base64.encodeToString(salt, Base64.NO_WRAP);
        String msg64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        at.addSplit("encode");
        // Format: iv-salt-ciphertext, each part Base64
        return iv64 + "-" + salt64 + "-" + msg64;
    }

    public StringCipher generateIv() {
        return generateIv(16);
    }

    public StringCipher generateIv(int size) {
        // AES-CBC needs a 16-byte IV; any other size makes cipher.init throw
        // InvalidAlgorithmParameterException.
        iv = new byte[size];
        random.nextBytes(iv);
        return this;
    }

    public StringCipher generateSalt() {
        return generateSalt(32);
    }

    public StringCipher generateSalt(int size) {
        salt = new byte[size];
        random.nextBytes(salt);
        // The cached key was derived from the old salt, so it is cleared; the next encrypt derives
        // a new one.
        key = null;
        return this;
    }
}
