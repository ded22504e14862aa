package auth;

import app.network.ApiResponse;

/**
 * Decides from the answer to a session refresh whether a timed-out login may be tried again.
 */
public final class RetryPolicy {
    private RetryPolicy() {
    }

    public static boolean canRetry(ApiResponse refreshResponse) {
        return refreshResponse != null && refreshResponse.isSuccess();
    }
}
