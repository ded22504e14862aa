/*
 * Part of the local stand-in for the app's server (see LocalServer). Reads the app's signed query
 * (MallHelper.buildUrl, Helpers/StringCipher): "iv-salt-ciphertext", each part Base64; the AES key
 * is PBKDF2 with HMAC-SHA256 over the same password the app's MallHelper takes from KeyDecoder,
 * 10000 iterations, 256 bits; AES/CBC with PKCS#7 (PKCS5Padding in the JDK) padding.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class RequestCipher {

    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;

    private final char[] password;
    // The app derives one key per salt; the salt changes with every request, but a retried
    // request may repeat one.
    private final Map<String, byte[]> keys = new ConcurrentHashMap<>();

    public RequestCipher(String password) {
        this.password = password.toCharArray();
    }

    /** The password MallHelper builds its signer with: KeyDecoder.decode of nine zero indices. */
    public static RequestCipher forApp() {
        StringBuilder key = new StringBuilder();
        for (int index : new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}) {
            key.append(index);
        }
        return new RequestCipher(key.toString());
    }

    private byte[] deriveKey(byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        return factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, KEY_BITS)).getEncoded();
    }

    public String decrypt(String data) throws GeneralSecurityException {
        String[] fields = data.split("-");
        if (fields.length < 3) {
            throw new GeneralSecurityException("data needs iv-salt-ciphertext");
        }
        Base64.Decoder decoder = Base64.getDecoder();
        byte[] iv = decoder.decode(fields[0]);
        byte[] key = keys.get(fields[1]);
        if (key == null) {
            key = deriveKey(decoder.decode(fields[1]));
            if (keys.size() > 1000) {
                keys.clear();
            }
            keys.put(fields[1], key);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(decoder.decode(fields[2])), StandardCharsets.UTF_8);
    }
}
