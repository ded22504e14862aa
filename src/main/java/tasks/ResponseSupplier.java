package tasks;

import app.network.ApiResponse;

/**
 * The work of a LazyTask: builds the response when the task runs.
 */
public interface ResponseSupplier {
    ApiResponse get();
}
