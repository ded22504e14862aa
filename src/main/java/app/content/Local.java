/*
 * A store parsed from JSON, holding its ids, names, tags, logos, timestamps, channel extras and
 * registration group. It acts as an int source that yields its store id and as a searchable string
 * set. parseList keeps only valid stores and returns an unmodifiable list. Searches go through
 * contains, which checks the label, subtitle and brand and finally the tags via add.
 */
package app.content;

import app.centre.RegistrationGroup;
import app.text.SpanUtils;
import app.util.IntSource;
import app.util.StringSet;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Local implements IntSource, StringSet {

    public final int storeId;
    public final int centreId;
    public final String storeName;
    public final String storeLabel;
    public final String brandName;
    public final String subtitle;
    public final List storeDomains;
    public final List tags;
    public final String logo;
    public final String logoThumb;
    public final long createdDate;
    public final long modifiedDate;
    public final AppChannel extras;
    public final RegistrationGroup registrationGroup;
    /** The "settings" of the channel list the store was listed in; set by LocalList. */
    public Settings settings = new Settings(null);

    public static class Settings {
        private final boolean enabled;

        public Settings(JSONObject settings) {
            enabled = settings != null && JsonUtils.optBooleanOrDefault(settings, "enabled", false);
        }

        public boolean isEnabled() { return enabled; }
    }

    public Local(JSONObject def) {
        // The first key found among these supplies the id. StoreRef and LocalityItem read the id
        // with the same key order.
        storeId = JsonUtils.optIntFromKeys(def, "localid", "local_id", "id");
        centreId = JsonUtils.optIntFromKeys(def, "centreid", "centre_id");
        storeName = JsonUtils.optStringFromKeysOrEmpty(def, "store_name", "name");
        // The label falls back to the store name when store_label is missing or blank.
        storeLabel = SpanUtils.defaultIfBlank(JsonUtils.optTrimmedStringOrDefault(def, "store_label", ""), storeName);
        brandName = JsonUtils.optTrimmedStringOrDefault(def, "brand_name", "");
        subtitle = JsonUtils.optTrimmedStringOrDefault(def, "subtitle", "");
        storeDomains = JsonUtils.optStringList(def, "store_domains", Collections.emptyList());
        tags = JsonUtils.optStringList(def, "tags", Collections.emptyList());
        logo = JsonUtils.optTrimmedStringOrDefault(def, "logo", "");
        logoThumb = JsonUtils.optTrimmedStringOrDefault(def, "logo_thumb", "");

        createdDate = JsonUtils.optLongOrParsed(def, "createddate");
        modifiedDate = JsonUtils.optLongOrParsed(def, "modifieddate");

        extras = AppChannel.fromJson(def);
        registrationGroup = new RegistrationGroup(JsonUtils.optJsonObject(def, "registration_group"));
    }

    public boolean isValid() {
        // A store needs positive store and centre ids and a non-empty name. Entries that fail this
        // are dropped by parseList.
        return storeId > 0
                && centreId > 0
                && storeName.length() > 0;
    }

    public static List<Local> parseList(JSONArray localsList) {
        if (localsList != null && localsList.length() > 0) {
            List local = new ArrayList<>();
            for (int i = 0; i < localsList.length(); ++i) {
                JSONObject centre = JsonUtils.optJsonObjectAt(localsList, i);
                if (centre != null) {
                    Local l = new Local(centre);
                    if (l.isValid()) {
                        local.add(l);
                    }
                }
            }
            // A new list is built on each call, skipping elements that are not objects or that
            // fail isValid. A null or empty array gives Collections.emptyList().
            return Collections.unmodifiableList(local);
        }
        return Collections.emptyList();
    }

    public int getCentreId() { return centreId; }

    public int getId() { return storeId; }

    public String getLabel() { return storeLabel; }

    @Override
    public int value() {
        return storeId;
    }

    @Override
    public boolean contains(String value) {
        // A null search term matches every store.
        if (null == value)
            return true;

        if (SpanUtils.containsIgnoreCase(getLabel(), value))
            return true;

        if (SpanUtils.containsIgnoreCase(subtitle, value))
            return true;

        if (SpanUtils.containsIgnoreCase(brandName, value))
            return true;

        // add does not insert anything. It returns true when the value equals a tag, ignoring
        // case, so tags must match as a whole while the text fields above match on substrings.
        if (add(value))
            return true;

        return false;
    }

    public boolean matchesValue(String filter) { return add(filter); }

    public boolean matches(List<String> tags) {
        for (String tag : tags) {
            // Returns on the first tag this store carries. An empty list gives false, and a null
            // entry gives true because add treats null as a match.
            if (add(tag))
                return true;
        }
        return false;
    }

    @Override
    public boolean add(String value) {
        if (null == value)
            return true;

        // tags is a raw List, so this cast relies on optStringList having filled it with strings.
        for (String tag : (List<String>) tags) {
            if (value.equalsIgnoreCase(tag))
                return true;
        }

        return false;
    }
}
