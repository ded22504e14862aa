/*
 * Turns clock text into milliseconds after midnight and keeps the cleaned text for display. Being
 * a Duration, the result can be added to a ScheduleTime's start of day.
 */
package app.util;

import java.util.concurrent.TimeUnit;

/**
 * A clock time of day, solely an offset from the beginning of the day, disregarding any time
 * zones.
 */
public class ClockTime extends Duration {
    private final String text;

    private ClockTime(String text, long millis) {
        super(millis);
        this.text = text;
    }

    public static ClockTime parseClockTime(String text) {
        // Lowercasing lets "PM" match. The check is a substring test, so "pm" anywhere adds 12
        // hours.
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
        // Each part that fails to parse is skipped silently, so malformed text gives a partial
        // sum. Example: "7:30 pm" gives 12h + 7h + 30m = 70,200,000 ms.
        if( parts.length >= 1 ) {
            try {
                // A leading zero makes only the second character count, so "07" gives 7. A lone
                // "0" throws inside the try and adds no hours.
                long hours = (parts[0].charAt(0) == '0')
                    ? Long.parseLong(String.valueOf(parts[0].charAt(1)))
                    : Long.parseLong(parts[0]);
                if (hours == 12 && (raw.contains("am") || raw.contains("pm"))) {
                    hours = 0;
                }
                amount += TimeUnit.HOURS.toMillis(hours);
            }catch (Exception ignore){
            }
        }
        if( parts.length >= 2 ) {
            try {
                long mins = Long.parseLong(parts[1]);
                amount += TimeUnit.MINUTES.toMillis(mins);
            }catch (Exception ignore){
            }
        }
        if( parts.length >= 3 ) {
            try {
                long secs = Long.parseLong(parts[2]);
                amount += TimeUnit.SECONDS.toMillis(secs);
            }catch (Exception ignore){
            }
        }

        // The stored text is the cleaned form without am or pm, for example "7:30".
        return new ClockTime(cleaned,amount);
    }

    public String getText(){
        return text;
    }

    @Override
    public String toString() {
        return getText() + " (" + super.toString() + ")";
    }
}
