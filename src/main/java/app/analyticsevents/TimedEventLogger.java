package app.analyticsevents;

import android.os.Bundle;

import app.logging.CrashLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs through the wrapped logger, then waits up to the given time until the connection reports
 * the event back, so that an event logged just before a crash has left the process.
 */
public class TimedEventLogger implements EventLogger {
    private final EventLogger logger;
    private final int timeout;
    private final TimeUnit timeUnit;
    private final Object lock = new Object();
    private CountDownLatch eventReceived;

    public TimedEventLogger(EventLogger logger, int timeout, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        synchronized (lock) {
            eventReceived = new CountDownLatch(1);
            logger.logEvent(name, params);
            try {
                if (!eventReceived.await(timeout, timeUnit)) {
                    CrashLogger.getLogger().warn("Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            eventReceived = null;
        }
    }

    /**
     * Called with each event the connection reports back for the app's own origin.
     */
    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventReceived;
        if (latch != null) {
            latch.countDown();
        }
    }
}
