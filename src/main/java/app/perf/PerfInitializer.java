package app.perf;

import android.content.Context;

import com.google.firebase.o_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {
    public PerfInitializer(com.google.firebase.f_2 firebaseApp, o_2 startupSignal, Executor executor) {
        final Context context = firebaseApp.k();

        com.google.firebase.perf.config.a_2.g().O(context);

        com.google.firebase.perf.application.a_2 appStateMonitor =
                com.google.firebase.perf.application.a_2.b();
        appStateMonitor.i(context);
        appStateMonitor.j(new PerfAppStateCallbacks());

        // App start tracing is set up only when a startup signal is supplied. The trace receives
        // the context before its runnable is queued on the executor.
        if (startupSignal != null) {
            AppStartTrace appStartTrace = AppStartTrace.q();
            appStartTrace.B(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }

        SessionManager.getInstance().initializeGaugeCollection();
    }
}
