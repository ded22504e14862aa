package app.settings;

/**
 * The settings a row's layout is bound to. The row bindings store it, but read nothing from it.
 */
public interface Settings {
}
