/*
 * Stand-in for com.google.firebase.perf.application.AppStateMonitor (firebase-perf, which no
 * registry here serves). It follows the activities of the app and tells the registered callbacks
 * once, when the first activity starts, that the app started cold.
 */
package com.google.firebase.perf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public interface AppColdStartCallback {
        void onAppColdStart();
    }

    private static final AppStateMonitor instance = new AppStateMonitor();

    private final List<AppColdStartCallback> coldStartCallbacks = new ArrayList<>();
    private boolean registered;
    private boolean coldStart = true;

    public static AppStateMonitor getInstance() {
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (registered) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void registerForAppColdStart(AppColdStartCallback callback) {
        synchronized (coldStartCallbacks) {
            coldStartCallbacks.add(callback);
        }
    }

    /**
     * The callbacks fire on the first onActivityStarted. The real monitor sends its cold-start
     * update when the first activity resumes, and it also tracks whether the app is in the
     * foreground or background, which this stub never does.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (coldStart) {
            coldStart = false;
            List<AppColdStartCallback> callbacks;
            synchronized (coldStartCallbacks) {
                callbacks = new ArrayList<>(coldStartCallbacks);
            }
            for (AppColdStartCallback callback : callbacks) {
                callback.onAppColdStart();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
