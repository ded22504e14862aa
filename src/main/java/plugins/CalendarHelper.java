package plugins;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands an event a web plug-in describes to the device's calendar app, which lets the user save
 * it.
 */
public abstract class CalendarHelper {

    /**
     * data is a JSON object with "title", "description", "location" and the times "start" and
     * "end" (milliseconds or a UTC date). False when data cannot be read or no calendar app
     * answers.
     */
    public static boolean addEvent(Activity activity, String data) {
        JSONObject event;
        try {
            event = new JSONObject(data);
        } catch (JSONException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, JsonUtils.optStringOrEmpty(event, "title"))
                .putExtra(CalendarContract.Events.DESCRIPTION, JsonUtils.optStringOrEmpty(event, "description"))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, JsonUtils.optStringOrEmpty(event, "location"));
        long start = JsonUtils.optLongOrParsed(event, "start");
        long end = JsonUtils.optLongOrParsed(event, "end");
        if (start > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
        }
        if (end > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
