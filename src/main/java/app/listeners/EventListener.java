package app.listeners;

import android.os.Bundle;

/**
 * Is told of analytics events, e.g. to keep them as breadcrumbs for a crash report.
 */
public interface EventListener {
    void onEvent(String name, Bundle params);
}
