package app.analyticsevents;

import android.os.Bundle;

/**
 * Sends an analytics event with its parameters.
 */
public interface EventLogger {
    void logEvent(String name, Bundle params);
}
