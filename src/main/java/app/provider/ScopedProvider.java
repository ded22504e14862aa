package app.provider;

/**
 * Caches the first result of the wrapped provider, so every later get returns that same object.
 */
public final class ScopedProvider implements F5.a_2, l3.a_2 {
    /**
     * A private sentinel marks the empty state, so a null result can still be cached.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile F5.a_2 delegate;
    private volatile Object instance = UNINITIALIZED;

    /**
     * A provider that already implements l3.a_2 is returned unchanged; anything else is wrapped.
     */
    public static l3.a_2 asLazy(F5.a_2 delegate) {
        return delegate instanceof l3.a_2 ? ((l3.a_2)delegate) : new ScopedProvider(NullChecks.checkNotNull(delegate));
    }

    public static F5.a_2 asScoped(F5.a_2 provider) {
        NullChecks.checkNotNull(provider);
        // An already scoped provider is not wrapped again, so no second caching layer is added.
        return provider instanceof ScopedProvider ? provider : new ScopedProvider(provider);
    }

    private ScopedProvider(F5.a_2 delegate) {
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
                    // If delegate.get reentered this provider and cached a result, the outer call
                    // must return that same object, or this throws.
                    instance = resolve(instance, result);
                    delegate = null;
                }
            }
        }
        return result;
    }

    private static Object resolve(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
