package O0;

import android.os.Looper;

import dispatch.MainDispatcher;

import java.util.concurrent.Executor;

/**
 * The dispatcher DefaultDispatcherProvider builds around the executor it is given: work posted
 * to it runs on that executor.
 */
public class D_2 implements MainDispatcher {
    private final Executor executor;

    public D_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }
}
