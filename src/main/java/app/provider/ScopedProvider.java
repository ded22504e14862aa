/*
 * Wraps a provider so the first value it yields is cached and returned by later calls, for use as
 * a scoped binding or as a dagger.Lazy. asScoped and asLazy avoid wrapping twice, and get holds
 * the lock only until a value is stored.
 */
package app.provider;

public final class ScopedProvider implements javax.inject.Provider, dagger.Lazy {
    /**
     * A private sentinel that no delegate can return, so a null result is cached like any other
     * value.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile javax.inject.Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    /**
     * A provider that already implements dagger.Lazy is returned unchanged; anything else is wrapped.
     */
    public static dagger.Lazy asLazy(javax.inject.Provider delegate) {
        return delegate instanceof dagger.Lazy ? ((dagger.Lazy)delegate) : new ScopedProvider(dagger.internal.Preconditions.checkNotNull(delegate));
    }

    public static javax.inject.Provider asScoped(javax.inject.Provider provider) {
        dagger.internal.Preconditions.checkNotNull(provider);
        return provider instanceof ScopedProvider ? provider : new ScopedProvider(provider);
    }

    private ScopedProvider(javax.inject.Provider delegate) {
        this.delegate = delegate;
    }

    // Double-checked locking: the delegate is called once and released after the result is cached.
    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized(this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // instance is read again, not taken from result: if delegate.get() re-entered
                    // this get on the same thread (the lock is reentrant), the inner call has
                    // already stored a value, and resolve checks that the two agree.
                    instance = resolve(instance, result);
                    delegate = null;
                }
            }
        }
        return result;
    }

    private static Object resolve(Object currentInstance, Object newInstance) {
        // Example: the re-entrant call cached object A and the outer delegate call returned B; A
        // != B throws, while A and A passes and keeps A.
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
