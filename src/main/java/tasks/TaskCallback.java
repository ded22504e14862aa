package tasks;

/**
 * Work split in three steps: onPreExecute and onPostExecute run on the main thread,
 * doInBackground between them on a pool thread.
 */
public interface TaskCallback {
	void onPreExecute();

	void doInBackground();

	void onPostExecute();
}
