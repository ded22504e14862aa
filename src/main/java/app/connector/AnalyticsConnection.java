package app.connector;

import android.os.Bundle;

import app.analytics2.ConnectorListener;

/**
 * The app's link to the analytics service: it logs events under an origin and reports logged
 * events to a listener registered for an origin.
 */
public interface AnalyticsConnection {
    /**
     * Gives null when the origin already has a listener.
     */
    Registration register(String origin, ConnectorListener listener);

    void logEvent(String origin, String name, Bundle params);

    /**
     * Stands for a listener accepted by the connection.
     */
    interface Registration {
    }
}
