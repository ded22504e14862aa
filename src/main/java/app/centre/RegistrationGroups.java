/*
 * The registration groups a centre offers for an app channel (centres/registration_groups):
 * results[{id, name}].
 */
package app.centre;

import app.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a response's array into RegistrationGroup entries in server order; entries that are not
 * objects are skipped and a missing array leaves the list empty. getGroups returns the internal
 * list itself, so changes made to it show in count.
 */
public class RegistrationGroups {
    private final List<RegistrationGroup> groups = new ArrayList<>();

    public RegistrationGroups(ApiResponse response) {
        JSONArray entries = response.getJsonArray();
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    groups.add(new RegistrationGroup(entry));
                }
            }
        }
    }

    public int count() {
        return groups.size();
    }

    public List getGroups() {
        return groups;
    }
}
