/*
 * Computes one result, with an optional start hook and a success callback.
 */
package tasks;

public abstract class SyncTask {
	public abstract Object compute();

	public void onStart() {
	}

	public abstract void onSuccess(Object result);
}
