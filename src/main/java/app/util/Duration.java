/*
 * Immutable span of time held as signed milliseconds. It can be built from two ScheduleTimes, from
 * clock-style text, from a count of TimeUnits or as a random offset. Conversions to other units
 * truncate, and the results are formatted as hour, minute and second text. ClockTime extends it to
 * stand for a time of day.
 */
package app.util;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Duration {

    private static Random RANDOM = new Random();

    private final long millis;

    Duration(long millis) {
        this.millis = millis;
    }

    /**
     * The result is negative when endTime is earlier than startTime.
     */
    public static Duration between(ScheduleTime startTime, ScheduleTime endTime) {
        return new Duration(endTime.getMillis() - startTime.getMillis());
    }

    /**
     * Hours and minutes are added only for text with exactly one colon, so "1:30:00" adds nothing
     * beyond any pm offset, and "pm" on its own still gives 12 hours.
     */
    public static Duration parseDuration(String text) {
        final String raw = text.trim().toLowerCase();
        // The offset from the hours and mins we'll calculate next
        long amount = 0;
        // Check if it's PM, and add 12h if needed.
        if(raw.contains("pm")) {
            amount = TimeUnit.HOURS.toMillis(12);
        }
        // Strip out PM and AM if present
        String cleaned = raw.replaceAll("am","").replaceAll("pm","").trim();
        // Split on :
        String[] parts = cleaned.split(":");
        // Only hours and minutes are parsed.
        if( parts.length == 2 ) {
            try {
                long hours = (parts[0].charAt(0) == '0')
                        ? Long.parseLong(String.valueOf(parts[0].charAt(1)))
                        : Long.parseLong(parts[0]);
                // Twelve o'clock with am or pm counts as hour 0 before any pm offset.
                if( hours == 12 && (raw.contains("am") || raw.contains("pm")) ) {
                    hours = 0;
                }
                amount += TimeUnit.HOURS.toMillis(hours);
            }catch (Exception ignore){
            }
            try {
                long mins = Long.parseLong(parts[1]);
                amount += TimeUnit.MINUTES.toMillis(mins);
            }catch (Exception ignore){
            }
        }

        return new Duration(amount);
    }

    public static Duration ofUnits(long count, TimeUnit units) {
        return new Duration(count, units);
    }

    public static Duration random(long centerer, TimeUnit units) {
        final long centererInMs = MILLISECONDS.convert(centerer, units);
        // With c the centerer in ms, the floor remainder takes c's sign and lies from 0 up to but
        // not including c. It is then doubled and c subtracted, so c = 1000 with remainder 300 gives
        // -400. A centerer that converts to 0 ms makes the remainder throw ArithmeticException.
        return ofUnits(Math.floorMod(RANDOM.nextLong(), centererInMs)*2 - centererInMs, MILLISECONDS);
    }

    /**
     * Returns the duration in hours & minutes, e.g. "1h 52m".
     */
    public String toHoursMinutes() {
        // Both amounts are truncated totals, and the minute figure has the whole hours taken off,
        // so 6,720,000 ms gives "1h 52m". Seconds are dropped. Spans under an hour, negative ones
        // included, print minutes only.
        final long hours = getAmount(HOURS);
        final long minutes = getAmount(MINUTES);
        if( hours < 1 ){
            return minutes + "m";
        }
        else{
            return hours + "h " + (minutes - MINUTES.convert(hours,HOURS)) + "m";
        }
    }

    private Duration(long count, TimeUnit units) {
        // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
        this.millis = units.toMillis(count);
    }

    public long getMillis() {
        return millis;
    }

    public long getAmount(TimeUnit units) {
        // Truncates, so 119,999 ms in MINUTES is 1.
        return units.convert(millis, MILLISECONDS);
    }

    public Duration plus(Duration duration) {
        return new Duration(getMillis()+duration.getMillis());
    }

    @Override
    public String toString() {
        // Each amount is a total, so every lower unit has the higher ones subtracted: 3,723,000 ms
        // gives "1h 2m 3s". Under one second, seconds are left out and a trailing space remains.
        final long hours = getAmount(HOURS);
        final long mins = getAmount(MINUTES);
        final long secs = getAmount(SECONDS);
        if( secs != 0 ) {
            return hours + "h " + (mins-hours*60) + "m " + (secs-mins*60) + "s";
        }
        else {
            return hours + "h " + (mins-hours*60) + "m ";
        }
    }
}
