/*
 * Fetches a JSON object from the URL passed as the first argument on a background thread and hands
 * it to the overridable onResult on the main thread. It optionally refreshes badge counts
 * afterwards. Any exception is logged along with the URL, and the result is then an empty
 * JSONObject.
 */
package tasks;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;

import badges.BadgeCounts;

import org.json.JSONObject;

public class AnalyticsTask extends AsyncTask<String, Integer, JSONObject> {
    private boolean refresh;

    public AnalyticsTask() { refresh = false; }
    public AnalyticsTask(boolean b) { refresh = b; }

    protected JSONObject doInBackground(String... strs) {
        JSONObject result = new JSONObject();
        try {
            result = JsonUtils.fetchJsonObject(strs[0]);
            // Badges are fetched only when refresh is set and the JSON fetch did not throw.
            if (refresh) {
                BadgeCounts.fetchBadges();
            }
        }
        catch (Exception e) {
            MallHelper.logException(e, Thread.currentThread().getStackTrace()[2]);
            Logger.log("ZEPHYR", "URL:" + strs[0]);
        }
        return result;
    }

    protected void onResult(JSONObject result) { }

    protected void onProgress(Integer ... n) { }

    protected void onPostExecute(JSONObject result) {
        onResult(result);
    }

    protected void onProgressUpdate(Integer ... n) { onProgress(n); }

}
