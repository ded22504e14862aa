package timing;

import java.util.concurrent.TimeUnit;

/**
 * Measures time from the moment it is made: now() gives the microseconds passed since then, on a
 * monotonic clock.
 */
public class Clock {
    final long startNanos;

    public Clock() {
        this(System.nanoTime());
    }

    Clock(long startNanos) {
        this.startNanos = startNanos;
    }

    public long now() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - startNanos);
    }
}
