package app.core;

/**
 * An item a screen shows (a list row or a detail), as the event handlers posted for it hold it.
 */
public interface AppSettings {
}
