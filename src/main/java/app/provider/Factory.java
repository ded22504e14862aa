package app.provider;

/**
 * Adds no members to F5.a_2; it serves only as a distinct type.
 */
public interface Factory extends F5.a_2 {
}
