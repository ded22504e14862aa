/*
 * The centres the app offers at registration (centres/app_centres: results[{id, name}]).
 */
package app.centre;

import app.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the centres offered at registration, copied from a list or read from a response's array;
 * entries that are not objects are skipped and a missing array gives no centres. Each entry is
 * parsed by Centre, and getCentres returns the group's own list rather than a copy.
 */
public class CentreGroup {
    private final List<Centre> centres;

    public CentreGroup(List<Centre> centres) {
        this.centres = new ArrayList<>(centres);
    }

    public CentreGroup(ApiResponse response) {
        this.centres = new ArrayList<>();
        JSONArray entries = response.getJsonArray();
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    centres.add(new Centre(entry));
                }
            }
        }
    }

    public int count() {
        return centres.size();
    }

    public List getCentres() {
        return centres;
    }
}
