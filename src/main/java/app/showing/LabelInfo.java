/*
 * Describes one showing of a film: its position in the film's list, the raw time text, its booking
 * URL and a combined date and time.
 */
package app.showing;

import app.util.IntSource;
import app.util.ScheduleTime;
import app.util.Duration;

public class LabelInfo implements IntSource {
    private final int index;

    private final ScheduleTime dateTime;

    private final String time;

    private final String bookingUrl;

    private final ShowingDate showingDate;

    public LabelInfo(int index, ShowingDate showingDate, String time, String bookingUrl) {
        this.index = index;
        this.showingDate = showingDate;
        this.time = time;
        // The combined value is the showing date's ScheduleTime plus the duration parsed from the
        // time text, computed once here.
        this.dateTime = showingDate.getDate().plus(Duration.parseDuration(time));
        this.bookingUrl = bookingUrl;
    }

    @Override
    public int value() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }
}
