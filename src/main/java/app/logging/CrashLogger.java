/*
 * Writes debug and warning messages to the Android log under one fixed tag, through a single
 * shared instance given by getLogger.
 */
package app.logging;

import android.util.Log;

/**
 * The log of the crash reporting parts.
 */
public class CrashLogger {
    private static final CrashLogger LOGGER = new CrashLogger("FirebaseCrashlytics");

    private final String tag;

    /**
     * Package-private, so code outside app.logging uses the shared instance.
     */
    CrashLogger(String tag) {
        this.tag = tag;
    }

    public static CrashLogger getLogger() {
        return LOGGER;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
