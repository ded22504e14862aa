/*
 * Asynchronous work that emits values through a Callback, with start, value and finish hooks.
 */
package tasks;

public abstract class ListenableTask {
	public interface Callback {
		void onValue(Object value);
	}

	public abstract void onFinish();

	public abstract void onResult(Object value);

	public abstract void onStart();

	public abstract void runAsync(Callback callback);
}
