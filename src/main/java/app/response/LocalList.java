package app.response;

import app.content2.Local;
import app.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stores (locals) a response lists: its results array, or the "locals" array of its results
 * object, whose "hidden" flag (1) keeps the list from being offered.
 */
public class LocalList {
    public final List locals;
    public final List<Local> items;
    private final boolean hidden;

    public LocalList(ApiResponse response) {
        JSONArray array = response.getArray();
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

    protected LocalList(List locals, boolean hidden) {
        this.locals = locals;
        this.items = locals;
        this.hidden = hidden;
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
}
