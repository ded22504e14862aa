package plugins;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Objects;

/**
 * A form a web plug-in submitted: its category and page, the item and file it belongs to and the
 * form's data. It is pending until it is first sent, queued while the plug-in server has not
 * taken it, synced afterwards; the server's answer may ask for the plug-in to be closed.
 */
public class PluginData {

    public interface Callback {
        void onComplete();
    }

    static final int PENDING = 0;
    static final int SYNCED = 1;
    static final int QUEUED = 2;

    int categoryId;
    String url;
    String itemId;
    String fileName;
    String formData;
    int state = PENDING;
    boolean close;

    public PluginData() {
    }

    public PluginData(int categoryId, String url, String itemId, String fileName, String formData) {
        this.categoryId = categoryId;
        this.url = url;
        this.itemId = itemId;
        this.fileName = fileName;
        this.formData = formData;
    }

    public boolean isPending() {
        return state == PENDING;
    }

    public boolean isSynced() {
        return state == SYNCED;
    }

    public boolean requiresClose() {
        return close;
    }

    /**
     * Keeps every form the server has not taken yet, for a later try, then calls back on the main
     * thread. False (and no call back) for an empty list.
     */
    public static boolean processAll(Context context, List<PluginData> items, Callback callback) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        PluginDataManager manager = PluginDataManager.getInstance();
        for (PluginData item : items) {
            if (!item.isSynced()) {
                manager.add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(callback::onComplete);
        return true;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("category_id", categoryId);
        json.put("url", url);
        json.put("item_id", itemId);
        json.put("file_name", fileName);
        json.put("form_data", formData);
        json.put("state", state);
        return json;
    }

    static PluginData fromJson(JSONObject json) {
        PluginData item = new PluginData(JsonUtils.optIntOrZero(json, "category_id"), JsonUtils.optString(json, "url"),
                JsonUtils.optString(json, "item_id"), JsonUtils.optString(json, "file_name"),
                JsonUtils.optString(json, "form_data"));
        item.state = JsonUtils.optIntOrDefault(json, "state", QUEUED);
        return item;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PluginData)) {
            return false;
        }
        PluginData other = (PluginData) obj;
        return categoryId == other.categoryId && Objects.equals(url, other.url) && Objects.equals(itemId, other.itemId)
                && Objects.equals(fileName, other.fileName) && Objects.equals(formData, other.formData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryId, url, itemId, fileName, formData);
    }
}
