package usage;

import android.os.SystemClock;

import com.fenvaza.mallcomm.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Tells a new period of use from a return to the main screen: the first resume, or one after the
 * app was away longer than SESSION_GAP_MS, starts a new period, and the main screen then reloads
 * its configuration and checks the session.
 */
public class UsageTracker {

    private static final long SESSION_GAP_MS = 30 * 60 * 1000L;

    private static final UsageTracker instance = new UsageTracker();

    private long lastResume = -1;
    /** The main screen resumed last: a new one (after a log-in in the same process) starts a new period too. */
    private WeakReference<MainActivity> lastActivity = new WeakReference<>(null);

    public static UsageTracker getInstance() {
        return instance;
    }

    public synchronized void resume() {
        long now = SystemClock.elapsedRealtime();
        MainActivity activity = MainActivity.getInstance();
        boolean newPeriod = lastResume < 0 || now - lastResume > SESSION_GAP_MS || activity != lastActivity.get();
        lastResume = now;
        lastActivity = new WeakReference<>(activity);
        if (newPeriod && activity != null) {
            activity.onUsageStart();
        }
    }
}
