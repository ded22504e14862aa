package auth;

/**
 * The login a retry dialog offers to run again; what it holds belongs to the task that asks.
 */
public interface RetryCallback {
}
