package common;

import java.util.List;

/**
 * Array conversions for values kept in lists, e.g. to put them in a Bundle.
 */
public abstract class ArrayUtils {

    /**
     * A null list gives an empty array; null entries read as 0.
     */
    public static int[] toIntArray(List<Integer> values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            Integer value = values.get(i);
            result[i] = value != null ? value : 0;
        }
        return result;
    }
}
