/*
 * The methods equals, areEqual and matches all delegate to equal, and hash applies Arrays.hashCode
 * to its varargs.
 */
package util;

import java.util.Arrays;

/**
 * Null-safe equality and hashing of values.
 */
public final class Equality {

    private Equality() {
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls match by ==, and a null a with a non-null b gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equals(Object a, Object b) {
        return equal(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
    }

    public static boolean matches(Object a, Object b) {
        return equal(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
