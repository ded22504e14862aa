/*
 * A local reminder from notifications/schedule: its text, the action it opens, the window it runs
 * in (start and end, a zero end meaning none) and its recurrence, a time of day that repeats once,
 * daily or on the listed weekdays.
 */
package app.schedule;

import app.util.ClockTime;
import app.util.ScheduleTime;
import app.util.Weekday;

import java.util.ArrayList;
import java.util.List;

import menu.PendingAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationItem {
    private final int id;
    private final String title;
    private final String message;
    private final JSONObject action;
    private final JSONObject schedule;
    private final Recurrence recurrence;
    private final ScheduleTime startTime;
    private final ScheduleTime endTime;
    private final ScheduleTime showDate;

    /**
     * Each key is read with a fallback so a sparse object still builds: id 0, an empty title and
     * message, and empty action and schedule objects when those keys are absent or are not
     * objects.
     */
    public NotificationItem(JSONObject json) {
        this.id = json.optInt("id", 0);
        this.title = json.optString("title", "");
        this.message = json.optString("message", "");
        // The fallback keeps getAction and getSchedule non-null, so callers and the Recurrence
        // built below can read them without null checks.
        this.action = json.optJSONObject("action") != null ? json.optJSONObject("action") : new JSONObject();
        this.schedule = json.optJSONObject("schedule") != null ? json.optJSONObject("schedule") : new JSONObject();
        // Built after the schedule fallback, so it always receives an object; an absent schedule
        // gives type single, the time parsed from "00:00" and no weekdays.
        this.recurrence = new Recurrence(this.schedule);
        // With a null default, optString hands null to parseTimestamp whenever the key is absent,
        // and the same holds for end and showdate below.
        this.startTime = ScheduleTime.parseTimestamp(json.optString("start", null));
        this.endTime = ScheduleTime.parseTimestamp(json.optString("end", null));
        this.showDate = ScheduleTime.parseTimestamp(json.optString("showdate", null));
    }

    /**
     * Entries that are not objects are skipped; a null array gives an empty list.
     */
    public static List<NotificationItem> parseList(JSONArray array) {
        // The list keeps the array's order; for example, [object, 5, object] gives two items,
        // because optJSONObject returns null for the number.
        List<NotificationItem> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    items.add(new NotificationItem(json));
                }
            }
        }
        return items;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getAction() {
        return action;
    }

    /**
     * The action the notification opens when tapped.
     */
    public PendingAction getLink() {
        // Each call wraps the same action object in a new PendingAction.
        return new PendingAction(action);
    }

    public JSONObject getSchedule() {
        return schedule;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public ScheduleTime getStartTime() {
        return startTime;
    }

    public ScheduleTime getEndTime() {
        return endTime;
    }

    public ScheduleTime getShowDate() {
        return showDate;
    }

    public static class Recurrence {
        public enum Type {
            single,
            daily,
            weekly,
            unknown
        }

        private final Type type;
        private final ClockTime time;
        private final List<Weekday> weekdays = new ArrayList<>();

        /**
         * weekdays holds day names such as "Monday"; unknown names are skipped.
         */
        Recurrence(JSONObject json) {
            // An absent type defaults to "single"; valueOf matches constant names exactly, so a
            // string such as "Daily" throws and the type becomes unknown.
            Type parsed;
            try {
                parsed = Type.valueOf(json.optString("type", "single"));
            } catch (IllegalArgumentException ex) {
                parsed = Type.unknown;
            }
            this.type = parsed;
            this.time = ClockTime.parseClockTime(json.optString("time", "00:00"));
            // Names are compared ignoring case, so "monday" and "MONDAY" match the same day; a
            // name repeated in the array is added again, which includesDay still answers
            // correctly.
            JSONArray days = json.optJSONArray("weekdays");
            if (days != null) {
                for (int i = 0; i < days.length(); i++) {
                    for (Weekday day : Weekday.values()) {
                        if (day.name().equalsIgnoreCase(days.optString(i))) {
                            weekdays.add(day);
                        }
                    }
                }
            }
        }

        public Type getType() {
            return type;
        }

        public ClockTime getTime() {
            return time;
        }

        /**
         * Only the parsed weekdays are consulted, not the type, so a daily recurrence with no
         * weekdays list answers false for every day.
         */
        public boolean includesDay(Weekday day) {
            return weekdays.contains(day);
        }

        @Override
        public String toString() {
            // Joins the type, the time's text and the weekday list, which prints in parsed order,
            // with single spaces between them.
            return type + " " + time.getText() + " " + weekdays;
        }
    }
}
