package sso;

/**
 * Told when the single sign-on page for an account has been opened; doing nothing more is the
 * default.
 */
public interface ResultCallback {
    default void onResult(boolean opened) {
    }
}
