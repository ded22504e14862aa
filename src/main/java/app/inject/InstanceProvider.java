package app.inject;

import javax.inject.Provider;

/**
 * A javax.inject Provider that builds the instances of a factory.
 */
public interface InstanceProvider extends Provider {
}
