/*
 * Builds a list of extra menu items from a JSON array, given either directly or through an API
 * response, and compares two menus by that list alone.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApiResponse;

import util.Equality;

public class ExtraMenu {

    private List items = new ArrayList();

    /**
     * Delegates to the array constructor, so a null array from the response leaves the list empty.
     */
    public ExtraMenu(ApiResponse api) {
        this(api.getJsonArray());
    }

    public ExtraMenu(JSONArray items) {
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = JsonUtils.getObjectAt(items, i);
                // Positions for which getObjectAt gives null are skipped, so list indices can fall
                // behind array indices.
                if (item != null) {
                    this.items.add(new ExtraMenuItem(item));
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter this menu's equality and
     * hash.
     */
    public List getItems() {
        return items;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ExtraMenu) {
            ExtraMenu other = (ExtraMenu) obj;

            if (!Equality.equals(this.items, other.items))
                return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Equality.hash(items);
    }
}
