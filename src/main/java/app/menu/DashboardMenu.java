/*
 * The dashboard tiles of app_config/dashboard/get, parsed from the response's results array. A
 * menu with no tile that parses is not valid.
 */
package app.menu;

import app.network.ApiResponse;

import dashboard.DashboardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardMenu {
    private final List items = new ArrayList();

    public DashboardMenu(ApiResponse response) {
        JSONArray tiles = response.getJsonArray();
        if (tiles != null) {
            for (int i = 0; i < tiles.length(); i++) {
                JSONObject tile = tiles.optJSONObject(i);
                if (tile == null) {
                    continue;
                }
                try {
                    items.add(DashboardItem.parse(tile));
                } catch (Exception ex) {
                    // A tile without its colour, action, start or end object is left out.
                    ex.printStackTrace();
                }
            }
        }
    }

    public List<DashboardItem> getItems() {
        return items;
    }

    public boolean isValid() {
        return !items.isEmpty();
    }
}
