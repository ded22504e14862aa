/*
 * Stand-in for com.google.firebase.perf.config.ConfigResolver (firebase-perf, which no registry
 * here serves). With no remote config, each setting comes from the app's manifest meta-data when
 * present, else from the library's default.
 */
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ConfigResolver {
    private static final ConfigResolver instance = new ConfigResolver();

    private Bundle metaData = Bundle.EMPTY;

    public static ConfigResolver getInstance() {
        return instance;
    }

    public void setApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            metaData = Bundle.EMPTY;
        }
    }

    /**
     * The real resolver also honours collection switched on or off at run time and the remote kill
     * switch. This stub reads only the two manifest flags, where deactivated wins over enabled.
     */
    public boolean isPerformanceMonitoringEnabled() {
        if (metaData.getBoolean("firebase_performance_collection_deactivated", false)) {
            return false;
        }
        return metaData.getBoolean("firebase_performance_collection_enabled", true);
    }

    public long getSessionsMaxDurationMinutes() {
        return metaData.getInt("sessions_max_length_minutes", 240);
    }

    public double getSessionsSamplingRate() {
        return metaData.getFloat("sessions_sampling_percentage", 1.0f) / 100.0;
    }
}
