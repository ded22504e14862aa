/*
 * Sets up performance monitoring for the app as a side effect of construction. It points the
 * config resolver at the application context and registers activity-lifecycle and cold-start
 * callbacks with the app state monitor. It starts app-start tracing when a startup signal is
 * given, and finally starts session gauge collection.
 */
package app.perf;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.StartupTime;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {
    public PerfInitializer(FirebaseApp firebaseApp, StartupTime startupSignal, Executor executor) {
        final Context context = firebaseApp.getApplicationContext();

        ConfigResolver.getInstance().setApplicationContext(context);

        AppStateMonitor appStateMonitor =
                AppStateMonitor.getInstance();
        appStateMonitor.registerActivityLifecycleCallbacks(context);
        appStateMonitor.registerForAppColdStart(new PerfAppStateCallbacks());

        // Without a startup signal, app-start tracing is skipped entirely, and the executor is
        // used only in this branch.
        if (startupSignal != null) {
            AppStartTrace appStartTrace = AppStartTrace.getInstance();
            appStartTrace.registerActivityLifecycleCallbacks(context);
            executor.execute(new AppStartTrace.StartFromBackgroundRunnable(appStartTrace));
        }

        SessionManager.getInstance().initializeGaugeCollection();
    }
}
