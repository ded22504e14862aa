/*
 * Holds a date string and the ScheduleTime parsed from it once, with the pattern dd/MM/yyyy in the
 * time zone from MallHelper.getTimeZone().
 */
package app.showing;

import com.fenvaza.mallcomm.Helpers.MallHelper;

import app.util.ScheduleTime;

public class ShowingDate {
    private final ScheduleTime date;

    private final String text;

    public ShowingDate(String value) {
        text = value;
        date = ScheduleTime.parseWith(MallHelper.getTimeZone(), "dd/MM/yyyy", value);
    }

    public ScheduleTime getDate() {
        return date;
    }
}
