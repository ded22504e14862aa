package app.listeners;

/**
 * Takes EventListeners that want to hear of analytics events.
 */
public interface ListenerRegistrar {
    void register(EventListener listener);
}
