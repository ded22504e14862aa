package app.analyticsevents;

import android.os.Bundle;

import app.logging.CrashLogger;

/**
 * Stands in while no analytics connection is available: events are only noted in the log.
 */
public class FallbackEventLogger implements EventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        CrashLogger.getLogger().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
