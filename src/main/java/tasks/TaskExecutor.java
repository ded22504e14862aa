/*
 * Wraps a TaskCallback in a SyncTask for the TaskDispatcher, mapping onStart, compute and
 * onSuccess to its three steps.
 */
package tasks;

/**
 * Runs a TaskCallback through the TaskDispatcher.
 */
public abstract class TaskExecutor {

	public static void execute(TaskCallback callback) {
		TaskDispatcher.getInstance().submitJob(new SyncTask() {
			@Override
			public void onStart() {
				callback.onPreExecute();
			}

			@Override
			public Object compute() {
				callback.doInBackground();
				// The result is null and onSuccess ignores it.
				return null;
			}

			@Override
			public void onSuccess(Object result) {
				callback.onPostExecute();
			}
		});
	}
}
