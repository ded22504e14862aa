/*
 * A locality entry parsed from JSON with an id, a name, domains and channel extras. parseList
 * keeps only valid entries in an unmodifiable list. namesWithAll builds a list of display names
 * headed by an "all" label.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalityItem {

    public final int storeId;
    public final String storeName;
    public final String storeNameCopy;
    public final List storeDomains;
    public final AppChannel extras;

    public LocalityItem(JSONObject def) {
        storeId = JsonUtils.optIntFromKeys(def, "localid", "local_id", "id");
        storeName = JsonUtils.optTrimmedStringOrDefault(def, "store_name", "");
        // storeNameCopy reads the same key as storeName, so the two always hold the same text.
        storeNameCopy =JsonUtils.optTrimmedStringOrDefault(def, "store_name", "");
        storeDomains = JsonUtils.optStringList(def, "store_domains", Collections.emptyList());
        extras = AppChannel.fromJson(def);
    }

    public boolean isValid() {
        // An entry needs a positive id and a non-empty store_name. Unlike Local, there is no
        // fallback to a "name" key.
        return storeId > 0 && storeName.length() > 0;
    }

    public static List<LocalityItem> parseList(JSONArray localsList) {
        if (localsList != null && localsList.length() > 0) {
            List local = new ArrayList<LocalityItem>();
            for (int i = 0; i < localsList.length(); ++i) {
                JSONObject localityObject = JsonUtils.optJsonObjectAt(localsList, i);
                if (localityObject != null) {
                    LocalityItem l = new LocalityItem(localityObject);
                    if (l.isValid()) {
                        local.add(l);
                    }
                }
            }
            // Entries that are not objects or that fail isValid are skipped. A null or empty array
            // gives Collections.emptyList().
            return Collections.unmodifiableList(local);
        }
        return Collections.emptyList();
    }

    public static List<String> namesWithAll(List<LocalityItem> items, String all, String situation) {
        List<String> localities = new ArrayList<>();
        // With items the result is the all label followed by each name, for example [all, A, B].
        // With no items it holds only the situation text.
        if (items.size() > 0) {
            localities.add(all);
            for (LocalityItem l : items) {
                localities.add(l.storeName);
            }
        }
        else {
            localities.add(situation);
        }

        return localities;
    }
}
