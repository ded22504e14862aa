package app.perf;

import android.util.Log;

import com.google.firebase.perf.application.AppStateMonitor;

/**
 * Told by the app state monitor when the app starts cold, the point from which performance data
 * is collected.
 */
public class PerfAppStateCallbacks implements AppStateMonitor.AppColdStartCallback {
    @Override
    public void onAppColdStart() {
        Log.d(PerfBuildInfo.PLATFORM, "App cold start, performance monitoring " + PerfBuildInfo.VERSION_NAME);
    }
}
