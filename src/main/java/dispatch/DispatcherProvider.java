package dispatch;

import d6.F_2;

import java.util.concurrent.Executor;

/**
 * Supplies executors and a scope for scheduling work.
 */
public interface DispatcherProvider {
    Executor getExecutor();
    void post(Runnable runnable);
    F_2 getScope();
    MainDispatcher getMainDispatcher();
}
