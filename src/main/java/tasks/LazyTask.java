package tasks;

import android.os.Handler;
import android.os.Looper;

import api.PolicyResult;

import app.network.ApiResponse;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A response whose work runs only when the task is run, once. The synchronous forms (execute,
 * runSync, get, await, getResult) run it on the calling thread, or wait for a run already started.
 * start() and the callback forms (then, enqueue, subscribe, onResult, addListener, onComplete,
 * addCompleteListener, whenComplete, send, execute(callback)) run it on a pool thread and hand the response to the callbacks on the main
 * thread; thenInBackground callbacks run on the pool thread. thenBind and thenCallback only add a
 * callback, for a later start. A supplier that throws gives Unknown carrying the error.
 */
public class LazyTask<T> {

    public interface Callback<T> {
        void onResult(ApiResponse<T> response);
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ResponseSupplier supplier;
    private final List<Callback<T>> callbacks = new ArrayList<>();
    private final List<Callback<T>> backgroundCallbacks = new ArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private boolean started;
    private ApiResponse<T> response;

    public LazyTask(ResponseSupplier supplier) {
        this.supplier = supplier;
    }

    private boolean claim() {
        synchronized (this) {
            if (started) {
                return false;
            }
            started = true;
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    private void run() {
        ApiResponse<T> result;
        try {
            result = supplier.get();
            if (result == null) {
                result = PolicyResult.Unknown.toResponse();
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
            result = PolicyResult.Unknown.toResponse().withError(e);
        }
        List<Callback<T>> background;
        synchronized (this) {
            response = result;
            background = new ArrayList<>(backgroundCallbacks);
        }
        done.countDown();
        for (Callback<T> callback : background) {
            callback.onResult(result);
        }
        deliver();
    }

    private void deliver() {
        mainHandler.post(() -> {
            List<Callback<T>> pending;
            synchronized (this) {
                pending = new ArrayList<>(callbacks);
                callbacks.clear();
            }
            for (Callback<T> callback : pending) {
                callback.onResult(response);
            }
        });
    }

    private LazyTask<T> add(Callback<T> callback, boolean background) {
        boolean finished;
        synchronized (this) {
            finished = response != null;
            if (!finished) {
                (background ? backgroundCallbacks : callbacks).add(callback);
            } else if (!background) {
                callbacks.add(callback);
            }
        }
        if (finished) {
            if (background) {
                executor.execute(() -> callback.onResult(response));
            } else {
                deliver();
            }
        }
        return this;
    }

    public LazyTask<T> start() {
        if (claim()) {
            executor.execute(this::run);
        }
        return this;
    }

    public LazyTask<T> inBackground() {
        return start();
    }

    public ApiResponse<T> execute() {
        if (claim()) {
            run();
        } else {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return PolicyResult.Cancelled.toResponse();
            }
        }
        return response;
    }

    public LazyTask<T> execute(Callback<T> callback) {
        return then(callback);
    }

    /**
     * A runnable that starts the task in the background.
     */
    public Runnable prepare() {
        return this::start;
    }

    public ApiResponse<T> runSync() {
        return execute();
    }

    public ApiResponse<T> get() {
        return execute();
    }

    public ApiResponse<T> await() {
        return execute();
    }

    public ApiResponse<T> getResult() {
        return execute();
    }

    public LazyTask<T> thenCallback(Callback<T> callback) {
        return add(callback, false);
    }

    /** Binds the answer when it comes and starts the task (the managers' fetch(binder) callers start nothing else). */
    public LazyTask<T> thenBind(GridItemBinder binder) {
        return add(binder != null ? binder::bind : result -> { }, false).start();
    }

    public LazyTask<T> startWith(GridItemBinder binder) {
        return thenBind(binder).start();
    }

    public LazyTask<T> then(Callback<T> callback) {
        return add(callback, false).start();
    }

    public LazyTask<T> enqueue(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> subscribe(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> onResult(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> addListener(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> addCompleteListener(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> onComplete(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> send(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> whenComplete(Callback<T> callback) {
        return then(callback);
    }

    public LazyTask<T> thenInBackground(Callback<T> callback) {
        return add(callback, true).start();
    }
}
