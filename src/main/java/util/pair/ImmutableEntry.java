/*
 * Provides a Pair2 whose key and value are fixed at construction and may be null.
 */
package util.pair;

public final class ImmutableEntry extends Pair2 {

    private static final ImmutableEntry EMPTY = create(null, null);

    /** Nullable key. */

    public final Object key;

    /** Nullable value. */

    public final Object value;

    public ImmutableEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static ImmutableEntry create(Object key, Object value) {
        return new ImmutableEntry(key, value);
    }

    @Override
    public Object key() {
        return key;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Entries can never change: setValue always throws, which Map.Entry permits for
        // unmodifiable entries.
        throw new UnsupportedOperationException();
    }
}
