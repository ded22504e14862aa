/*
 * Keeps one OrderingContext per id in a process-wide concurrent map and passes each caller on to
 * that context's requestContext. Through putIfAbsent, threads racing for a new id all end up with
 * whichever context was stored first. clearAll empties the map, so the next request for an id
 * builds and initializes a fresh context.
 */
package app.ordering;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ConcurrentMap;

import app.util.ResultCallback;

public class OrderingContextRegistry {
    private final ConcurrentMap contexts;

    public OrderingContextRegistry() {
        this.contexts = new ConcurrentHashMap();
    }

    private void clearContexts() {
        contexts.clear();
    }

    public static OrderingContextRegistry getInstance() {
        return InstanceHolder.get();
    }

    public static void clearAll() {
        getInstance().clearContexts();
    }

    /**
     * The context already made for this id, or null; none is made here.
     */
    public OrderingContext findContext(int globalId) {
        return (OrderingContext) contexts.get(globalId);
    }

    public void withContext(int globalId, ResultCallback callback) {
        OrderingContext context = (OrderingContext) contexts.get(globalId);
        if (context == null) {
            context = new OrderingContext(globalId);
            OrderingContext existing = (OrderingContext) contexts.putIfAbsent(globalId, context);
            // A context that lost the race is discarded before any setup, since setup only starts
            // in requestContext.
            if (existing != null) {
                context = existing;
            }
        }
        context.requestContext(callback);
    }

    /**
     * Holding the instance in a nested class creates it the first time getInstance runs, and class
     * initialization creates it only once.
     */
    private static abstract class InstanceHolder {
        private static final OrderingContextRegistry INSTANCE = new OrderingContextRegistry();

        static OrderingContextRegistry get() {
            return INSTANCE;
        }
    }
}
