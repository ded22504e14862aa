/*
 * The content items of a content/get, content/search or events/attending response
 * (results[ContentItem] plus the ids of removed items), keeping the raw JSON array next to the
 * parsed valid entries, or a list of items rebuilt from stored records.
 */
package app.payload;

import app.content.ContentItem;

import app.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationPayload {
    private final List<ContentItem> items;
    private final JSONArray jsonItems;
    private final int[] removedIds;

    public NotificationPayload(ApiResponse response) {
        this.jsonItems = response.getJsonArray();
        this.items = new ArrayList<>(ContentItem.listFromJson(jsonItems));
        JSONObject body = response.getJson();
        JSONArray removed = body != null ? body.optJSONArray("removed") : null;
        this.removedIds = new int[removed != null ? removed.length() : 0];
        for (int i = 0; i < removedIds.length; i++) {
            removedIds[i] = removed.optInt(i);
        }
    }

    public NotificationPayload(List<ContentItem> items) {
        this.items = items;
        this.jsonItems = null;
        this.removedIds = new int[0];
    }

    public List<ContentItem> getItems() {
        return items;
    }

    public List<ContentItem> getEntries() {
        return items;
    }

    /**
     * The array the response held, or null for a payload built from a list.
     */
    public JSONArray getJsonItems() {
        return jsonItems;
    }

    /**
     * Null when no item has the id.
     */
    public ContentItem findById(int id) {
        for (ContentItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public int[] getRemovedIds() {
        return removedIds;
    }
}
