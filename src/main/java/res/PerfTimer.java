package res;

import android.os.SystemClock;

import com.fenvaza.mallcomm.Helpers.Logger;

/**
 * Times one piece of work: each mark logs the time since the previous mark under the timer's tag,
 * and elapsedSeconds gives the time since the timer was made.
 */
public class PerfTimer {

    private final String tag;
    private final String label;
    private final long start;
    private long last;

    public PerfTimer(String tag, String label) {
        this.tag = tag;
        this.label = label;
        this.start = SystemClock.elapsedRealtime();
        this.last = start;
    }

    public void mark(String split) {
        long now = SystemClock.elapsedRealtime();
        Logger.debug(tag, label + ": " + (now - last) + " ms, " + split);
        last = now;
    }

    public float elapsedSeconds() {
        return (SystemClock.elapsedRealtime() - start) / 1000f;
    }
}
