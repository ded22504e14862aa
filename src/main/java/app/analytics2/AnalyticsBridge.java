/*
 * Routes analytics events and listener registrations to placeholder implementations until a
 * deferred analytics connection becomes available, then swaps in a connector-backed dispatcher and
 * a timed logger. getEventLogger and getListenerRegistrar return lambdas that read the volatile
 * fields on every call, so callers follow the swap without being handed new objects. Listeners
 * added while the fallback registrar is active are also kept in pendingListeners and replayed into
 * the new dispatcher under the same lock, so none is lost during the switch. If the connection
 * refuses both registration origins, the fallbacks stay in place for good.
 */
package app.analytics2;

import app.analyticsevents.ConnectorEventLogger;
import app.analyticsevents.EventLogger;
import app.analyticsevents.FallbackEventLogger;
import app.analyticsevents.ListenerDispatcher;
import app.analyticsevents.TimedEventLogger;
import app.connector.AnalyticsConnection;
import app.deferred.DeferredValue;
import app.deferred.ValueProvider;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.listeners.EventListener;
import app.listeners.FallbackRegistrar;
import app.listeners.ListenerRegistrar;
import app.logging.CrashLogger;

public class AnalyticsBridge {
    private final DeferredValue connector;
    private volatile ListenerRegistrar analyticsHandler;
    /**
     * Filled only while the fallback registrar is active; nothing in this class clears it after
     * the swap.
     */
    private final List pendingListeners;
    private volatile EventLogger eventLogger;

    public AnalyticsBridge(DeferredValue connector) {
        this(connector, new FallbackRegistrar(), new FallbackEventLogger());
    }

    private void subscribeToConnector() {
        // Subscribing last in the constructor means every field is already set whenever the
        // callback runs.
        this.connector.whenAvailable(provider -> AnalyticsBridge.this.onConnectorAvailable(provider));
    }

    private void logEvent(String name, Bundle bundle) {
        this.eventLogger.logEvent(name, bundle);
    }

    private void attachListener(EventListener listener) {
        // Shares the lock with the swap in onConnectorAvailable, so a listener is either queued
        // before the replay or registered directly with the new dispatcher, never missed.
        synchronized (this) {
            // Listeners registered before the connector is available are replayed later
            if (this.analyticsHandler instanceof FallbackRegistrar) {
                this.pendingListeners.add(listener);
            }
            this.analyticsHandler.register(listener);
        }
    }

    private void onConnectorAvailable(ValueProvider provider) {
        CrashLogger.getLogger().debug("AnalyticsConnector now available.");
        AnalyticsConnection connector = (AnalyticsConnection) provider.get();
        ConnectorEventLogger adapter = new ConnectorEventLogger(connector);
        ConnectorListener connectorListener = new ConnectorListener();
        // A null registration means both origins were refused; the method then only logs a warning
        // and the fallbacks remain.
        if (registerCrashlyticsListener(connector, connectorListener) != null) {
            CrashLogger.getLogger().debug("Registered Firebase Analytics listener.");
            ListenerDispatcher notifier = new ListenerDispatcher();
            // The new logger wraps the connector adapter with a 500 millisecond setting.
            TimedEventLogger batch = new TimedEventLogger(adapter, 500, TimeUnit.MILLISECONDS);
            synchronized (this) {
                for (EventListener listener : (List<EventListener>) pendingListeners) {
                    notifier.register(listener);
                }
                // The connector listener gets the dispatcher and logger inside the same lock in
                // which the fields are published, so it and the bridge switch together.
                connectorListener.setDispatcher(notifier);
                connectorListener.setLogger(batch);
                this.analyticsHandler = notifier;
                this.eventLogger = batch;
            }
            return;
        }
        CrashLogger.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
    }

    private static AnalyticsConnection.Registration registerCrashlyticsListener(AnalyticsConnection connector, ConnectorListener connectorListener) {
        // The clx origin is tried first; the crash origin is only a second attempt, and succeeding
        // with it also logs the update warning.
        AnalyticsConnection.Registration registration = connector.register("clx", connectorListener);
        if (registration == null) {
            CrashLogger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.register("crash", connectorListener);
            if (registration != null) {
                CrashLogger.getLogger().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return registration;
    }

    public EventLogger getEventLogger() {
        // Returns a delegating lambda rather than the current logger, so a logger obtained before
        // the swap still reaches the batching logger afterwards.
        return (name, args) -> AnalyticsBridge.this.logEvent(name, args);
    }

    public ListenerRegistrar getListenerRegistrar() {
        return listener -> AnalyticsBridge.this.attachListener(listener);
    }

    public AnalyticsBridge(DeferredValue connector, ListenerRegistrar handler, EventLogger eventLogger) {
        this.connector = connector;
        this.analyticsHandler = handler;
        this.pendingListeners = new ArrayList();
        this.eventLogger = eventLogger;
        subscribeToConnector();
    }
}
