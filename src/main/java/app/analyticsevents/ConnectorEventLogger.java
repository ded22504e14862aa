package app.analyticsevents;

import android.os.Bundle;

import app.connector.AnalyticsConnection;

/**
 * Logs events through the analytics connection, marked with the Crashlytics origin.
 */
public class ConnectorEventLogger implements EventLogger {
    static final String ORIGIN = "clx";

    private final AnalyticsConnection connection;

    public ConnectorEventLogger(AnalyticsConnection connection) {
        this.connection = connection;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        connection.logEvent(ORIGIN, name, params);
    }
}
