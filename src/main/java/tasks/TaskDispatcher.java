/*
 * Runs SyncTask and ListenableTask work on a shared cached thread pool and keeps every hook except
 * compute and runAsync on the main thread. The submit methods call onStart directly when already
 * on the main thread, or post there first, then hand the work to the pool. Results, values and
 * completion return through the main-thread Handler. One process-wide instance is built on the
 * first getInstance call.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskDispatcher {
	private static abstract class InstanceHolder {
		/**
		 * The class initializer runs once, on first access, and the JVM makes it thread-safe.
		 */
		private static final TaskDispatcher instance;

		static {
			instance = new TaskDispatcher();
		}

		static TaskDispatcher getInstance() {
			return InstanceHolder.instance;
		}
	}

	private final Executor executor;
	private final Handler mainHandler;

	public TaskDispatcher() {
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.executor = Executors.newCachedThreadPool();
	}

	private static void deliverJobResult(SyncTask syncTask, Object result) {
		syncTask.onSuccess(result);
	}

	private static void deliverTaskValue(ListenableTask task, Object value) {
		task.onResult(value);
	}

	private void executeJob(SyncTask syncTask) {
		syncTask.onStart();
		this.executor.execute(() -> this.postJobResult(syncTask));
	}

	private void executeTask(ListenableTask task) {
		task.onStart();
		this.executor.execute(() -> this.runTaskBackground(task));
	}

	public static TaskDispatcher getInstance() {
		return InstanceHolder.getInstance();
	}

	// Runs on the executor; the result is delivered on the main thread.
	private void postJobResult(SyncTask syncTask) {
		// If compute throws, the exception escapes on the pool thread and onSuccess is never
		// posted.
		Object result = syncTask.compute();
		this.mainHandler.post(() -> deliverJobResult(syncTask, result));
	}

	private void postTaskValue(ListenableTask task, Object value) {
		this.mainHandler.post(() -> deliverTaskValue(task, value));
	}

	private void runJob(SyncTask syncTask) {
		this.executeJob(syncTask);
	}

	private void runTask(ListenableTask task) {
		this.executeTask(task);
	}

	// Runs on the executor; values and completion are posted to the main thread.
	private void runTaskBackground(ListenableTask task) {
		task.runAsync(value -> this.postTaskValue(task, value));
		// Posted after runAsync returns, so it follows values posted synchronously during that
		// call. A value the callback posts later from another thread arrives after onFinish.
		this.mainHandler.post(() -> task.onFinish());
	}

	public void submitJob(SyncTask syncTask) {
		if(Looper.myLooper() == Looper.getMainLooper()) {
			this.executeJob(syncTask);
		}
		else {
			this.mainHandler.post(() -> this.runJob(syncTask));
		}
	}

	public void submitTask(ListenableTask task) {
		if(Looper.myLooper() == Looper.getMainLooper()) {
			this.executeTask(task);
		}
		else {
			this.mainHandler.post(() -> this.runTask(task));
		}
	}
}
