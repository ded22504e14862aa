/*
 * Bundles an Executor, a post method, a coroutine dispatcher and a MainDispatcher under one type.
 */
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

public interface DispatcherProvider {
    Executor getExecutor();
    void post(Runnable runnable);
    CoroutineDispatcher getScope();
    MainDispatcher getMainDispatcher();
}
