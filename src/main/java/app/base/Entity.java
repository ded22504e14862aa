package app.base;

/**
 * Base of the app's entity types.
 */
public abstract class Entity {
}
