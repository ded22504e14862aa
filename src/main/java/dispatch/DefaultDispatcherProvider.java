/*
 * Offers two routes for work. getExecutor posts to a Handler on the main looper. post,
 * getMainDispatcher and the coroutine dispatcher from getScope all go through the
 * ExecutorMainDispatcher built around the executor passed to the constructor.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

public class DefaultDispatcherProvider implements DispatcherProvider {
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final CoroutineDispatcher scope;
	private final Executor mainExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			mainHandler.post(command);
		}
	};
	private final ExecutorMainDispatcher dispatcher;
	
	public DefaultDispatcherProvider(Executor executor) {
		dispatcher = new ExecutorMainDispatcher(executor);
		// The coroutine dispatcher wraps that same ExecutorMainDispatcher, so coroutines and post
		// share one route.
		scope = ExecutorsKt.from(dispatcher);
	}
	
	@Override
	public Executor getExecutor() {
		return mainExecutor;
	}
	
	@Override
	public void post(Runnable runnable) {
		DispatchHelper.dispatch(this, runnable);
	}
	
	@Override
	public CoroutineDispatcher getScope() {
		return scope;
	}
	
	@Override
	public ExecutorMainDispatcher getMainDispatcher() {
		return dispatcher;
	}
}
