package app.perf;

/**
 * The performance monitoring entry point, holding the parts it works with: the app, the transport
 * and log transport factories, the installations source, the remote and local configuration and
 * the session manager.
 */
public class PerformanceMonitor {
    private final Object firebaseApp;
    private final Object transportFactory;
    private final Object installations;
    private final Object logTransportFactory;
    private final Object remoteConfigManager;
    private final Object perfConfig;
    private final Object sessionManager;

    public PerformanceMonitor(Object firebaseApp, Object transportFactory, Object installations,
            Object logTransportFactory, Object remoteConfigManager, Object perfConfig, Object sessionManager) {
        this.firebaseApp = firebaseApp;
        this.transportFactory = transportFactory;
        this.installations = installations;
        this.logTransportFactory = logTransportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.perfConfig = perfConfig;
        this.sessionManager = sessionManager;
    }
}
