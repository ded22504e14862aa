/*
 * Build constants for performance monitoring, which is disabled by default.
 */
package app.perf;

public abstract class PerfBuildInfo {
    public static final Boolean PERF_ENABLED_DEFAULT = false;
    public static final String VERSION_NAME = "21.0.5";
    public static final String PLATFORM = "FIREPERF";
}
