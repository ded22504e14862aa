package session;

/**
 * Told when the user session starts or ends; both default to doing nothing.
 */
public interface SessionCallback {

    default void onSessionStarted() {
    }

    default void onSessionEnded() {
    }
}
