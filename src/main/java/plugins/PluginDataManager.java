/*
 * Keeps an in-memory list of plug-in forms that still await delivery, mirrored as a JSON array in
 * private preferences and loaded once when the singleton is first built. add and remove rewrite
 * the stored copy only when the list changes. Equality of forms ignores their state, so the list
 * holds a form at most once by content. submitPending hands a snapshot to a PluginDataTask, whose
 * callback drops the forms it marked synced, while forms it could not deliver come back through
 * add.
 */
package plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of plug-in forms the server has not taken yet, kept in the "PluginData" preferences
 * so it outlives the app; submitPending sends it again.
 */
public class PluginDataManager {

    private static final String PREFS = "PluginData";
    private static final String KEY = "items";

    /**
     * Created lazily by getInstance under the class lock, always from the application context.
     */
    private static PluginDataManager instance;

    private final SharedPreferences preferences;
    private final List<PluginData> items = new ArrayList<>();

    private PluginDataManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array; a value that does not parse as an array is
            // logged and the queue starts empty.
            JSONArray stored = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                // A stored entry without "state" comes back as QUEUED.
                items.add(PluginData.fromJson(JsonUtils.optJsonObjectAt(stored, i)));
            }
        } catch (JSONException e) {
            MallcommApplication.logException(e);
        }
    }

    public static synchronized PluginDataManager getInstance() {
        if (instance == null) {
            instance = new PluginDataManager(MallcommApplication.getInstance());
        }
        return instance;
    }

    public synchronized List<PluginData> getForCategory(int categoryId) {
        List<PluginData> result = new ArrayList<>();
        for (PluginData item : items) {
            if (item.categoryId == categoryId) {
                result.add(item);
            }
        }
        return result;
    }

    public synchronized void add(PluginData item) {
        // contains goes by PluginData.equals, so a form with the same category, page, item, file
        // and data is not added twice even when its state differs.
        if (!items.contains(item)) {
            items.add(item);
            save();
        }
    }

    public synchronized void remove(PluginData item) {
        if (items.remove(item)) {
            save();
        }
    }

    /**
     * Sends the queued forms when online; the ones the server takes leave the queue. False when
     * there was nothing to send or no connection.
     */
    public synchronized boolean submitPending() {
        if (items.isEmpty() || !MallcommApplication.isOnline()) {
            return false;
        }
        // The copy shares the form objects, so state changes the task makes are seen here, while
        // adds and removes during the run leave the task's loop alone.
        new PluginDataTask(new ArrayList<>(items), new PluginDataTask.Listener() {
            @Override
            public void onSuccess(List<PluginData> resultData) {
                removeSynced(resultData);
            }

            @Override
            public void onFailure(List<PluginData> resultData) {
                removeSynced(resultData);
            }
        }).execute();
        return true;
    }

    /**
     * Runs from the task's onPostExecute on the main thread; each removal goes through remove and
     * so saves the list again.
     */
    private void removeSynced(List<PluginData> sent) {
        for (PluginData item : sent) {
            if (item.isSynced()) {
                remove(item);
            }
        }
    }

    /**
     * A form whose toJson throws is logged and left out of the stored copy; apply writes the whole
     * list back asynchronously.
     */
    private void save() {
        JSONArray stored = new JSONArray();
        for (PluginData item : items) {
            try {
                stored.put(item.toJson());
            } catch (JSONException e) {
                MallcommApplication.logException(e);
            }
        }
        preferences.edit().putString(KEY, stored.toString()).apply();
    }
}
