package keygen;

import M6.b_2;
import M6.d_2;
import M6.e_2;

public class IterativeKeyGenerator extends e_2 {
    private d_2 digest;
    private byte[] buffer;

    public IterativeKeyGenerator(b_2 parameters) {
        digest = new P6.a_2(parameters);
        buffer = new byte[digest.c()];
    }

    /**
     * The first block is the hash of password then salt. Each later round hashes the previous
     * digest and XORs it into out. A zero count is rejected; a negative count passes the check and
     * runs one round.
     */
    private void iterate(byte[] password, int iterationCount, byte[] salt, byte[] out, int outOff) {
        if (iterationCount == 0) {
            throw new IllegalArgumentException("iteration count must be at least 1.");
        } else {
            // The password may be null, but the salt may not.
            if (password != null) {
                digest.b(password, 0, password.length);
            }

            digest.b(salt, 0, salt.length);

            digest.a(buffer, 0);

            System.arraycopy(buffer, 0, out, outOff, buffer.length);

            for (int count = 1; count < iterationCount; count++) {
                digest.b(buffer, 0, buffer.length);

                digest.a(buffer, 0);

                for (int i = 0; i != buffer.length; i++) {
                    out[outOff + i] ^= buffer[i];
                }
            }

        }
    }

    private byte[] generateBytes(int dkLen) {
        int hLen = digest.c();
        // Ceiling division: dkLen 20 with hLen 16 gives l 2 and 32 bytes, which f trims to 20.
        int l = (dkLen + hLen - 1) / hLen;
        byte[] mac = new byte[4];
        byte[] result = new byte[l * hLen];
        int off = 0;
        Q6.a_2 param = new Q6.a_2(a);

        digest.d(param);

        for (int i = 1; i <= l; i++) {
            // Increment the value in 'mac'
            int pos = 3;
            // A big-endian 4-byte counter, so the first block uses counter 1.
            while (++mac[pos] == 0) {
                --pos;
            }

            // Compute the block for this counter value
            iterate(b, c, mac, result, off);
            off += hLen;
        }
        return result;
    }

    public M6.a_2 e(int sizeInBits) {
        return f(sizeInBits);
    }

    public M6.a_2 f(int keySizeInBits) {
        // Whole bytes only: 100 bits gives 12 bytes.
        int keyLen = keySizeInBits / 8;
        byte[] derivedBytes = R6.a_2.a((generateBytes(keyLen)), 0, keyLen);

        return new Q6.a_2(derivedBytes, 0, keyLen);
    }
}
