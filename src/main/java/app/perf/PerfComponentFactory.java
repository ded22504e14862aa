/*
 * Builds a PerformanceMonitor from seven injected providers. The constructor only stores the
 * providers. Each get() call pulls one value from every provider, casts it to the type the
 * monitor's constructor needs, and passes them all to newFirebasePerformance, which creates the
 * monitor. create() is a static wrapper around the constructor and takes the providers in the same
 * positional order.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.component.ComponentProvider;
import app.inject.InstanceProvider;
import app.source.DataSource;

/**
 * Dependencies are resolved lazily, at get() time, so constructing the factory does not touch any
 * provider.
 */
public final class PerfComponentFactory implements InstanceProvider {
    private final InstanceProvider firebaseAppProvider;
    private final InstanceProvider transportFactoryProvider;
    private final InstanceProvider installationsProvider;
    private final InstanceProvider logTransportProvider;
    private final InstanceProvider remoteConfigManagerProvider;
    private final InstanceProvider perfConfigProvider;
    private final InstanceProvider sessionManagerProvider;

    public PerfComponentFactory(
            InstanceProvider firebaseAppProvider,
            InstanceProvider transportFactoryProvider,
            InstanceProvider installationsProvider,
            InstanceProvider logTransportProvider,
            InstanceProvider remoteConfigManagerProvider,
            InstanceProvider perfConfigProvider,
            InstanceProvider sessionManagerProvider) {
        this.firebaseAppProvider = firebaseAppProvider;
        this.transportFactoryProvider = transportFactoryProvider;
        this.installationsProvider = installationsProvider;
        this.logTransportProvider = logTransportProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.perfConfigProvider = perfConfigProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static PerfComponentFactory create(
            InstanceProvider firebaseAppProvider,
            InstanceProvider transportFactoryProvider,
            InstanceProvider installationsProvider,
            InstanceProvider logTransportProvider,
            InstanceProvider remoteConfigManagerProvider,
            InstanceProvider perfConfigProvider,
            InstanceProvider sessionManagerProvider) {
        // The arguments are positional and all share one type, so swapping two providers still
        // compiles but fails later in get() with a ClassCastException.
        return new PerfComponentFactory(
                firebaseAppProvider,
                transportFactoryProvider,
                installationsProvider,
                logTransportProvider,
                remoteConfigManagerProvider,
                perfConfigProvider,
                sessionManagerProvider);
    }

    public static PerformanceMonitor newFirebasePerformance(
            com.google.firebase.FirebaseApp app,
            ComponentProvider transportFactory,
            DataSource firebaseInstallations,
            ComponentProvider logTransportFactory,
            RemoteConfigManager remoteConfigManager,
            com.google.firebase.perf.config.ConfigResolver perfConfig,
            SessionManager sessionManager) {
        return new PerformanceMonitor(
                app,
                transportFactory,
                firebaseInstallations,
                logTransportFactory,
                remoteConfigManager,
                perfConfig,
                sessionManager);
    }

    @Override
    public PerformanceMonitor get() {
        return newFirebasePerformance(
                (com.google.firebase.FirebaseApp) firebaseAppProvider.get(),
                (ComponentProvider) transportFactoryProvider.get(),
                (DataSource) installationsProvider.get(),
                (ComponentProvider) logTransportProvider.get(),
                (RemoteConfigManager) remoteConfigManagerProvider.get(),
                (com.google.firebase.perf.config.ConfigResolver) perfConfigProvider.get(),
                (SessionManager) sessionManagerProvider.get());
    }
}
