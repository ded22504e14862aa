/*
 * Helpers that supply a constant-zero IntSource and flatten a list of sources into an int array.
 */
package app.util;

import java.util.List;

public abstract class IntValues {

    public static IntSource zero() {
        return () -> 0;
    }

    public static int[] toArray(List<IntSource> memberGroups) {
        final int size = memberGroups.size();
        final int[] intValues = new int[size];
        for(int i = 0; i < size; ++i) {
            IntSource source = memberGroups.get(i);
            // Null entries read as 0, so the array always matches the list in length and order.
            intValues[i] = source != null ? source.value() : 0;
        }
        return intValues;
    }

}
