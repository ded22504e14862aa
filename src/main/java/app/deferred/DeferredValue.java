package app.deferred;

/**
 * A value that may only become available later, e.g. an optional component.
 */
public interface DeferredValue {
    /**
     * Runs the handler once the value is available, at once when it already is.
     */
    void whenAvailable(Handler handler);

    interface Handler {
        void handle(ValueProvider provider);
    }
}
