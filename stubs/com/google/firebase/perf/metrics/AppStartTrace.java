/*
 * Stand-in for com.google.firebase.perf.metrics.AppStartTrace (firebase-perf, which no registry
 * here serves). It measures the time from its creation to the first activity's onResume and logs
 * it, unless the app was found to have started in the background (no activity created by the time
 * StartFromBackgroundRunnable runs). The real one sends the trace to Firebase Performance
 * Monitoring.
 */
package com.google.firebase.perf.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

public class AppStartTrace implements Application.ActivityLifecycleCallbacks {
    private static volatile AppStartTrace instance;

    private final long startTime = SystemClock.elapsedRealtime();
    private Context appContext;
    private boolean registered;
    private boolean activityCreated;
    private boolean startedFromBackground;
    private boolean traced;

    public static AppStartTrace getInstance() {
        if (instance == null) {
            synchronized (AppStartTrace.class) {
                if (instance == null) {
                    instance = new AppStartTrace();
                }
            }
        }
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (registered) {
            return;
        }
        appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public synchronized void unregisterActivityLifecycleCallbacks() {
        if (registered) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
            registered = false;
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCreated = true;
    }

    /**
     * The real trace also records the first activity's create, start and resume times as
     * sub-traces. This stub logs only the total time since this object was built.
     */
    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (traced || startedFromBackground) {
            return;
        }
        traced = true;
        Log.d("FirebasePerformance", "_as (app start) " + (SystemClock.elapsedRealtime() - startTime)
                + " ms to " + activity.getClass().getName());
        unregisterActivityLifecycleCallbacks();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static class StartFromBackgroundRunnable implements Runnable {
        private final AppStartTrace trace;

        public StartFromBackgroundRunnable(AppStartTrace trace) {
            this.trace = trace;
        }

        @Override
        public void run() {
            synchronized (trace) {
                if (!trace.activityCreated) {
                    trace.startedFromBackground = true;
                }
            }
        }
    }
}
