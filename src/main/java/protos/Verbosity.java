package protos;

/**
 * What a session record carries besides its id.
 */
public enum Verbosity {
    NONE,
    GAUGES_AND_SYSTEM_EVENTS
}
