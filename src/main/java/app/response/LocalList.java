package app.response;

import app.content.Local;
import app.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stores (locals) a response lists: its results array (kept raw beside the parsed entries), or
 * the "locals" array of its results object, whose "hidden" flag (1) keeps the list from being
 * offered; or a list of stores built from stored records.
 */
public class LocalList {
    public final List locals;
    public final List<Local> items;
    private final boolean hidden;
    private final JSONArray jsonItems;

    public LocalList(ApiResponse response) {
        JSONArray array = response.getArray();
        this.jsonItems = array;
        JSONObject object = response.getDataJson();
        if (array == null && object != null) {
            array = object.optJSONArray("locals");
        }
        this.locals = Local.parseList(array);
        Local.Settings settings = new Local.Settings(object != null ? object.optJSONObject("settings") : null);
        for (Object local : locals) {
            ((Local) local).settings = settings;
        }
        this.items = locals;
        this.hidden = object != null && object.optInt("hidden", 0) == 1;
    }

    public LocalList(List locals, boolean hidden) {
        this.locals = locals;
        this.items = locals;
        this.hidden = hidden;
        this.jsonItems = null;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The stores open to an email of the domain: those that name it among their domains, and
     * those that name none.
     */
    public LocalList filterByDomain(String domain) {
        List<Local> kept = new ArrayList<>();
        for (Object o : locals) {
            Local local = (Local) o;
            boolean open = local.storeDomains.isEmpty();
            for (Object d : local.storeDomains) {
                if (String.valueOf(d).equalsIgnoreCase(domain)) {
                    open = true;
                }
            }
            if (open) {
                kept.add(local);
            }
        }
        return new LocalList(kept, hidden);
    }

    /**
     * Null when no store has the id.
     */
    public Local findById(int id) {
        for (Local local : items) {
            if (local.getId() == id) {
                return local;
            }
        }
        return null;
    }

    /**
     * The ids may be given as numbers or as their text.
     */
    public LocalList filterByIds(List ids) {
        List<Local> found = new ArrayList<>();
        for (Local local : items) {
            if (ids.contains(local.getId()) || ids.contains(String.valueOf(local.getId()))) {
                found.add(local);
            }
        }
        return new LocalList(found, false);
    }

    /**
     * The array the response held, or null for a list built from stored records.
     */
    public JSONArray getJsonItems() {
        return jsonItems;
    }
}
