/*
 * Collects listeners and passes each reported event to all of them, in the order they registered.
 */
package app.analyticsevents;

import android.os.Bundle;

import app.listeners.EventListener;
import app.listeners.ListenerRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event the analytics connection reports to every registered listener.
 */
public class ListenerDispatcher implements ListenerRegistrar {
    private final List<EventListener> listeners = new ArrayList<>();

    @Override
    public synchronized void register(EventListener listener) {
        listeners.add(listener);
    }

    public void onEvent(String name, Bundle params) {
        List<EventListener> current;
        synchronized (this) {
            // The copy lets a listener register another while it is being called, and keeps the
            // lock from being held while listeners run.
            current = new ArrayList<>(listeners);
        }
        for (EventListener listener : current) {
            listener.onEvent(name, params);
        }
    }
}
