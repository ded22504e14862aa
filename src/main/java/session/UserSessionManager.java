package session;

import android.content.Context;

import com.fenvaza.mallcomm.Helpers.SessionStore;

/**
 * Follows whether a user session is open (the session store's logged-in flag) and tells the
 * callbacks given at start-up when it opens or ends.
 */
public class UserSessionManager {

    private static final UserSessionManager instance = new UserSessionManager();

    private SessionCallback callback;
    private SessionCallback fallback;
    private boolean active;

    public static UserSessionManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, SessionCallback callback, SessionCallback fallback) {
        this.callback = callback;
        this.fallback = fallback;
        refresh();
    }

    /**
     * Reads the session store again; a change is passed to the callbacks.
     */
    public synchronized void refresh() {
        boolean loggedIn = SessionStore.getInstance().isLoggedIn();
        if (loggedIn != active) {
            active = loggedIn;
            notifyCallbacks();
        }
    }

    /**
     * After a version change the session starts over; otherwise it is only read again.
     */
    public synchronized void reset(boolean versionChanged) {
        if (versionChanged) {
            clearSession();
        }
        refresh();
    }

    public synchronized void clearSession() {
        if (active) {
            active = false;
            notifyCallbacks();
        }
    }


    private void notifyCallbacks() {
        for (SessionCallback c : new SessionCallback[]{callback, fallback}) {
            if (c != null) {
                if (active) {
                    c.onSessionStarted();
                } else {
                    c.onSessionEnded();
                }
            }
        }
    }
}
