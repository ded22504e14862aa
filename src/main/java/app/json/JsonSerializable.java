package app.json;

/**
 * A value that can write itself as JSON (an object, or a plain JSON value).
 */
public interface JsonSerializable {
    Object toJson();
}
