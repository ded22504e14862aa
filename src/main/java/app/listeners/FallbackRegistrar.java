package app.listeners;

import app.logging.CrashLogger;

/**
 * Stands in while no analytics connection is available: no event will come, so a listener is only
 * noted in the log.
 */
public class FallbackRegistrar implements ListenerRegistrar {
    @Override
    public void register(EventListener listener) {
        CrashLogger.getLogger().debug("Analytics events are not available yet; listener not registered.");
    }
}
