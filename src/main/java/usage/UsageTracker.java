package usage;

import android.os.SystemClock;

import com.fenvaza.mallcomm.MainActivity;

/**
 * Tells a new period of use from a return to the main screen: the first resume, or one after the
 * app was away longer than SESSION_GAP_MS, starts a new period, and the main screen then reloads
 * its configuration and checks the session.
 */
public class UsageTracker {

    private static final long SESSION_GAP_MS = 30 * 60 * 1000L;

    private static final UsageTracker instance = new UsageTracker();

    private long lastResume = -1;

    public static UsageTracker getInstance() {
        return instance;
    }

    public synchronized void resume() {
        long now = SystemClock.elapsedRealtime();
        boolean newPeriod = lastResume < 0 || now - lastResume > SESSION_GAP_MS;
        lastResume = now;
        if (newPeriod) {
            MainActivity activity = MainActivity.getInstance();
            if (activity != null) {
                activity.onUsageStart();
            }
        }
    }
}
