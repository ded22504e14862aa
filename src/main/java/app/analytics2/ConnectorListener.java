package app.analytics2;

import android.os.Bundle;

import app.analyticsevents.ListenerDispatcher;
import app.analyticsevents.TimedEventLogger;

/**
 * Listens to the analytics connection. Events the app logged itself (origin "clx" in the
 * parameters under "_o") go to the logger waiting for them, every other event to the dispatcher.
 */
public class ConnectorListener {
    private static final String ORIGIN_KEY = "_o";
    private static final String CRASH_ORIGIN = "clx";

    private ListenerDispatcher dispatcher;
    private TimedEventLogger logger;

    public void setDispatcher(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setLogger(TimedEventLogger logger) {
        this.logger = logger;
    }

    public void onEvent(String name, Bundle params) {
        Bundle values = params != null ? params : new Bundle();
        if (CRASH_ORIGIN.equals(values.getString(ORIGIN_KEY))) {
            if (logger != null) {
                logger.onEvent(name, values);
            }
        } else if (dispatcher != null) {
            dispatcher.onEvent(name, values);
        }
    }
}
