package dispatch;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The dispatcher DefaultDispatcherProvider builds around the executor it is given: work posted
 * to it runs on that executor.
 */
public class ExecutorMainDispatcher implements MainDispatcher {
    private final Executor executor;

    public ExecutorMainDispatcher(Executor executor) {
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
