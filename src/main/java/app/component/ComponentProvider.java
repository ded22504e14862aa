package app.component;

/**
 * Gives a component of the app's runtime when asked, which may be later than it was wired.
 */
public interface ComponentProvider {
    Object get();
}
