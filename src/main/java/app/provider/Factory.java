package app.provider;

/**
 * Adds no members to javax.inject.Provider; it serves only as a distinct type.
 */
public interface Factory extends javax.inject.Provider {
}
