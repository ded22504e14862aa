package tasks;

import app.network.ApiResponse;

/**
 * Receives the response of a manager's fetch once it has finished; a manager hands it to its task
 * through thenBind or startWith.
 */
public interface GridItemBinder {
	void bind(ApiResponse response);
}
