package app.deferred;

/**
 * Gives a value that is available.
 */
public interface ValueProvider {
    Object get();
}
