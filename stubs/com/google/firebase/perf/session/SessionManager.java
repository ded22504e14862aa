/*
 * Stand-in for com.google.firebase.perf.session.SessionManager (firebase-perf, which no registry
 * here serves). The real one starts CPU and memory gauges for the session and sends them to
 * Firebase Performance Monitoring; with no such service it only notes that collection was asked for.
 */
package com.google.firebase.perf.session;

import android.util.Log;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private boolean gaugeCollectionStarted;

    public static SessionManager getInstance() {
        return instance;
    }

    public void initializeGaugeCollection() {
        if (!gaugeCollectionStarted) {
            gaugeCollectionStarted = true;
            Log.d("FirebasePerformance", "Gauge collection initialized");
        }
    }
}
