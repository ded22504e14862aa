package app.json;

/**
 * A value that can write itself as JSON (an object, or a plain JSON value).
 */
public interface JsonSerializable {
    Object toJson();

    /**
     * The value's key where it is stored by key; none unless the value has one.
     */
    default Object getKey() {
        return null;
    }
}
