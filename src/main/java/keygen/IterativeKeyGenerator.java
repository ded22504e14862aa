/*
 * Derives key and IV bytes with PBKDF2 over an HMAC of the given digest, from the password, salt
 * and iteration count set through PBEParametersGenerator.init. generateBytes keys the HMAC with
 * the password and fills one MAC-sized block per four-byte counter by calling iterate. The public
 * methods then trim or split that output. The HMAC and buffer fields are reused for every block
 * and every call.
 */
package keygen;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

public class IterativeKeyGenerator extends PBEParametersGenerator {
    private Mac digest;
    private byte[] buffer;

    public IterativeKeyGenerator(Digest parameters) {
        digest = new HMac(parameters);
        buffer = new byte[digest.getMacSize()];
    }

    /**
     * Receives the salt field as password and the counter as salt, so the first MAC covers the
     * salt and then the counter. With iterationCount 3 the block ends as U1 XOR U2 XOR U3, where
     * each U after the first is the MAC of the one before.
     */
    private void iterate(byte[] password, int iterationCount, byte[] salt, byte[] out, int outOff) {
        if (iterationCount == 0) {
            throw new IllegalArgumentException("iteration count must be at least 1.");
        } else {
            if (password != null) {
                digest.update(password, 0, password.length);
            }

            digest.update(salt, 0, salt.length);

            // doFinal also resets the HMAC to its keyed state, so the next update starts a new MAC
            // under the same key.
            digest.doFinal(buffer, 0);

            System.arraycopy(buffer, 0, out, outOff, buffer.length);

            for (int count = 1; count < iterationCount; count++) {
                digest.update(buffer, 0, buffer.length);

                digest.doFinal(buffer, 0);

                for (int i = 0; i != buffer.length; i++) {
                    out[outOff + i] ^= buffer[i];
                }
            }

        }
    }

    private byte[] generateBytes(int dkLen) {
        int hLen = digest.getMacSize();
        // Ceiling division: dkLen 20 with hLen 16 gives l 2 and 32 bytes, which generateDerivedParameters trims to 20.
        int l = (dkLen + hLen - 1) / hLen;
        byte[] mac = new byte[4];
        byte[] result = new byte[l * hLen];
        int off = 0;
        KeyParameter param = new KeyParameter(password);

        digest.init(param);

        for (int i = 1; i <= l; i++) {
            // Increment the value in 'mac'
            int pos = 3;
            while (++mac[pos] == 0) {
                --pos;
            }

            // Compute the block for this counter value
            iterate(salt, iterationCount, mac, result, off);
            off += hLen;
        }
        return result;
    }

    public CipherParameters generateDerivedMacParameters(int sizeInBits) {
        return generateDerivedParameters(sizeInBits);
    }

    public CipherParameters generateDerivedParameters(int keySizeInBits) {
        int keyLen = keySizeInBits / 8;
        // keyLen uses integer division, so 100 bits give 12 bytes, and the extra block bytes are
        // cut off.
        byte[] derivedBytes = Arrays.copyOfRange((generateBytes(keyLen)), 0, keyLen);

        return new KeyParameter(derivedBytes, 0, keyLen);
    }

    // The key comes first in the derived bytes and the IV right after it.
    public CipherParameters generateDerivedParameters(int keySizeInBits, int ivSizeInBits) {
        int keyLen = keySizeInBits / 8;
        int ivLen = ivSizeInBits / 8;
        byte[] derivedBytes = generateBytes(keyLen + ivLen);

        // Both parameters share one array: a 256-bit key and a 128-bit IV with a 32-byte MAC need
        // 48 bytes, so two blocks give 64, with the key at 0 to 31 and the IV at 32 to 47.
        return new ParametersWithIV(new KeyParameter(derivedBytes, 0, keyLen), derivedBytes, keyLen, ivLen);
    }
}
