/*
 * The stores of a locals response (results[Local]), keeping the raw JSON array next to the parsed
 * valid entries, or a list of stores built from stored records. It is the LocalList the store list
 * screen reads.
 */
package app.payload;

import app.content2.Local;
import app.response.LocalList;

import app.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LocalPayload extends LocalList {
    private final JSONArray jsonItems;

    public LocalPayload(ApiResponse response) {
        super(response);
        this.jsonItems = response.getJsonArray();
    }

    public LocalPayload(List<Local> items) {
        super(items, false);
        this.jsonItems = null;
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
    public LocalPayload filterByIds(List ids) {
        List<Local> found = new ArrayList<>();
        for (Local local : items) {
            if (ids.contains(local.getId()) || ids.contains(String.valueOf(local.getId()))) {
                found.add(local);
            }
        }
        return new LocalPayload(found);
    }

    /**
     * The array the response held, or null for a payload built from a list.
     */
    public JSONArray getJsonItems() {
        return jsonItems;
    }
}
