/*
 * Stand-in for com.google.firebase.perf.config.RemoteConfigManager (firebase-perf, which no
 * registry here serves). The app only passes it around as a type; there is no remote config here.
 */
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
