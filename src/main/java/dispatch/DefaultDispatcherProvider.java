package dispatch;

import O0.D_2;

import android.os.Handler;
import android.os.Looper;

import d6.F_2;
import d6.k0_2;

import java.util.concurrent.Executor;

public class DefaultDispatcherProvider implements DispatcherProvider {
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final F_2 scope;
	private final Executor mainExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			mainHandler.post(command);
		}
	};
	private final D_2 dispatcher;
	
	public DefaultDispatcherProvider(Executor executor) {
		// The scope is bound to the dispatcher that wraps the executor passed in.
		dispatcher = new D_2(executor);
		scope = k0_2.b(dispatcher);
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
	public F_2 getScope() {
		return scope;
	}
	
	@Override
	public D_2 getMainDispatcher() {
		return dispatcher;
	}
}
