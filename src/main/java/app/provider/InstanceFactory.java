/*
 * Holds one non-null object and returns that same object from every get call; of rejects null with
 * the message shown, and the constructor is private, so of is the only public way to build one.
 */
package app.provider;

public final class InstanceFactory implements Factory, dagger.Lazy {
    private static final InstanceFactory nullInstance = new InstanceFactory(null);
    private final Object instance;

    private InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static Factory of(Object instance) {
        return new InstanceFactory(dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
