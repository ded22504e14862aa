/*
 * Wraps epoch milliseconds with parsing, formatting, day arithmetic and JSON output, with zero
 * acting as the empty value throughout. Parsers never throw: on failure they print or drop the
 * error and return a zero time. Weekdays and day boundaries come from the threetenbp types ZoneId, ZonedDateTime and
 * Instant. startOfDay takes its zone from ZoneId.systemDefault(), while the Utc variants pass "UTC". equals is not
 * overridden, so compare values with getMillis or isZero.
 */
package app.util;

import static java.util.concurrent.TimeUnit.DAYS;

import app.json.JsonSerializable;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import com.fenvaza.mallcomm.Helpers.MallHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.text.SpanUtils;

import org.json.JSONObject;

/**
 * A point in time, in milliseconds since the epoch. A value of zero stands for no time and is
 * serialized as JSON null.
 * <p>
 * You may use {@link #parseTimestamp(String)}, {@link #now()}, {@link #ofMillis(long)}, etc. to
 * construct this class.
 */
public class ScheduleTime implements JsonSerializable {

    /**
     * Returned by zero() and by ofMillis(0). now, plus and parseWith build fresh instances even
     * for 0, so identity is no test for zero.
     */
    private static final ScheduleTime ZERO = new ScheduleTime(0L);

    private final long millis;

    private ScheduleTime(long millis) {
        this.millis = millis;
    }

    public static ScheduleTime zero() {
        return ZERO;
    }

    public static ScheduleTime parseTimestamp(String text) {
        try {
            // Null text, or text that MallHelper.isEmptyDate accepts, maps to zero without
            // parsing. Parse errors are printed and also give zero.
            if (text != null && !MallHelper.isEmptyDate(text)) {
                return ofMillis(MallHelper.createUtcDateFormat().parse(text).getTime());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return zero();
    }

    public static ScheduleTime parseUtc(String text) {
        try {
            // The text must match the utcFormat pattern, milliseconds included; anything that
            // fails to parse returns zero.
            if (text != null)
                    return ofMillis(utcFormat().parse(text).getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return zero();
    }

    public static ScheduleTime parseWith(TimeZone timeZone,String pattern,String value){
        try {
            // Parses in the default locale, so any month or day names the pattern reads must be in
            // that language. Any failure gives a zero-millis instance that is not the shared ZERO.
            DateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
            sdf.setTimeZone(timeZone);
            return new ScheduleTime(sdf.parse(value).getTime());
        }catch (Exception ignore){
        }

        return new ScheduleTime(0L);
    }

    public static DateFormat utcFormat() {
        // A new formatter on every call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe. The Z is a literal, so the zone comes only from setTimeZone.
        final DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public static ScheduleTime now() {
        return new ScheduleTime(System.currentTimeMillis());
    }

    public static ScheduleTime ofMillis(long millis) {
        // Sends 0 to the shared ZERO, which isZero and toJson treat as absent.
        if( millis == 0 ) {
            return zero();
        }
        else {
            return new ScheduleTime(millis);
        }
    }

    public ScheduleTime plus(Duration duration) {
        return new ScheduleTime(getMillis() + duration.getMillis());
    }

    public long getMillis() {
        return millis;
    }

    public Weekday getWeekday() {
        // Uses the same ZoneId.of("UTC") zone as startOfDayUtc, so weekday and UTC day boundaries
        // agree.
        final ZoneId timeZone = ZoneId.of("UTC");
        final ZonedDateTime dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), timeZone);

        // Get the constant of what day of the week it is
        switch (dateTime.getDayOfWeek()) {
            case TUESDAY:
                return Weekday.Tuesday;
            case WEDNESDAY:
                return Weekday.Wednesday;
            case THURSDAY:
                return Weekday.Thursday;
            case FRIDAY:
                return Weekday.Friday;
            case SATURDAY:
                return Weekday.Saturday;
            case SUNDAY:
                return Weekday.Sunday;
            case MONDAY:
            default:
                return Weekday.Monday;
        }
    }

    @Override
    public Object toJson() {
        // Zero is written as JSONObject.NULL, and parseTimestamp reads empty dates back as zero.
        if( millis != 0 ) {
            return MallHelper.createUtcDateFormat().format(new Date(millis));
        }
        else {
            return JSONObject.NULL;
        }
    }

    public boolean isAfter(ScheduleTime other) {
        // Strict comparison: equal times give false from both isAfter and isBefore.
        return this.getMillis() > other.getMillis();
    }

    /**
     * Tells whether the current time is before the specified time.
     */
    public boolean isBefore(ScheduleTime other) {
        return this.getMillis() < other.getMillis();
    }

    public boolean isZero() {
        return millis == 0;
    }

    /**
     * Returns the given time of day on the current day, based on {@link #startOfDay()}, unless that
     * is before this time; otherwise returns it on the next day.
     */
    public ScheduleTime nextOccurrence(ClockTime timeOfDay) {
        // A time exactly at today's occurrence returns today's. Example: if this is start of day +
        // 18h and timeOfDay is 9:00, today's 9:00 is earlier, so the result is the next day's
        // start + 9h. That next day is found by adding 24 hours and taking startOfDay again.
        final ScheduleTime todayAtTime = startOfDay().plus(timeOfDay);
        if( todayAtTime.isBefore(this) ){
            return plus(Duration.ofUnits(1, DAYS)).startOfDay().plus(timeOfDay);
        }
        else{
            return todayAtTime;
        }
    }

    public ScheduleTime startOfDay() {
        // Day boundaries come from ZoneId.systemDefault() rather than "UTC", so this can differ from
        // startOfDayUtc for the same instant. ofMillis maps a 0 result to ZERO.
        final ZoneId timeZone = ZoneId.systemDefault();
        final ZonedDateTime dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), timeZone);
        return ofMillis(dateTime.toLocalDate().atStartOfDay(timeZone).toInstant().toEpochMilli());
    }

    public ScheduleTime nextOccurrenceUtc(ClockTime timeOfDay) {
        // Same rule as nextOccurrence, with UTC day boundaries.
        final ScheduleTime todayAtTime = startOfDayUtc().plus(timeOfDay);
        if( todayAtTime.isBefore(this) ){
            return plus(Duration.ofUnits(1,DAYS)).startOfDayUtc().plus(timeOfDay);
        }
        else{
            return todayAtTime;
        }
    }

    public ScheduleTime shiftInZone(TimeZone timeZone, long hoursDiff) {
        // The TimeZone is converted with DateTimeUtils.toZoneId, then plusHours is applied with hoursDiff before
        // converting back to millis through toInstant().toEpochMilli().
        final ZoneId tz = DateTimeUtils.toZoneId(timeZone);
        final ZonedDateTime dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), tz);
        return ofMillis(dateTime.plusHours(hoursDiff).toInstant().toEpochMilli());
    }

    public ScheduleTime startOfDayUtc() {
        final ZoneId timeZone = ZoneId.of("UTC");
        final ZonedDateTime dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), timeZone);
        return ofMillis(dateTime.toLocalDate().atStartOfDay(timeZone).toInstant().toEpochMilli());
    }

    public String toFormattedOrNull() {
        try {
            // Unlike toJson, zero gives null rather than JSONObject.NULL, and a formatting failure
            // also gives null.
            if( millis == 0L ) {
                return null;
            }
            else {
                return MallHelper.createUtcDateFormat().format(new Date(millis));
            }
        } catch (Exception ignored) {};
        return null;
    }

    public String toIsoString() {
        try {
            // Zero is not treated specially here: it formats the epoch itself. Only a formatting
            // failure returns an empty string.
            return utcFormat().format(new Date(millis));
        } catch (Exception ignored) {}
        return "";
    }

    public String formatIn(TimeZone timeZone,String pattern) {
        try {
            // Uses the default locale. An invalid pattern makes SimpleDateFormat throw, and the
            // catch returns an empty string.
            DateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
            sdf.setTimeZone(timeZone);
            return sdf.format(new Date(millis));
        }catch (Exception ignore){}

        return "";
    }

    @Override
    public String toString() {
        // Debug text: the weekday name passed through SpanUtils.padRight with 9, then UTC time and
        // date, then the raw millis. Zero prints "(null)".
        if( millis  != 0 ) {
            DateFormat sdf = new SimpleDateFormat("HH:mm dd-MM-yyyy",Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return SpanUtils.padRight(getWeekday().name(),9) + " " + sdf.format(new Date(millis))
                    + " (" + millis + ")";
        }
        else {
            return "(null)";
        }
    }

}
