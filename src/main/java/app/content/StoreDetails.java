/*
 * Builds the detail-page data for a store: action items, opening times, address lines, featured
 * image, description, subtitle and two connected-id strings. parse takes the store JSON for the
 * address fields and its configs object for everything else. A null or empty configs object
 * returns the shared EMPTY instance with default fields, so that instance must not be changed.
 */
package app.content;

import app.menu.InfoRow;
import app.menu.ItemImage;
import app.menu.ItemInfo;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDetails {

    private static final StoreDetails EMPTY = new StoreDetails();

    public static StoreDetails empty() { return EMPTY; }

    public List<ItemInfo> actionItems = Collections.emptyList();

    public List<InfoRow> openingTimes = Collections.emptyList();

    /**
     * This list is mutable, unlike the other defaults, because addAddressLines appends to it.
     */
    public List<String> addresses = new ArrayList<>();

    public ItemImage featuredImage = ItemImage.EMPTY;

    public String description = "";

    public String subtitle = "";

    private String stripeExpressId;

    private String stripeTestExpressId;

    public static StoreDetails parse(JSONObject define, JSONObject configs) {

        if (configs == null || configs.length() <= 0)
            return empty();

        StoreDetails def = new StoreDetails();

        if (configs.has("action_items"))
            def.actionItems = ItemInfo.parseList(JsonUtils.optJsonArray(configs, "action_items"));

        JSONObject ot = JsonUtils.optJsonObject(configs, "open_closing_times");

        if (ot != null) {
            JSONArray day = JsonUtils.optJsonArray(ot, "day");
            JSONArray time = JsonUtils.optJsonArray(ot, "time");

            if (day != null && time != null) {

                def.openingTimes = new ArrayList<>();
                // Days and times are paired by index, and the shorter array sets the length, so 7
                // days with 5 times gives 5 rows.
                int len = day.length();

                if (len > time.length())
                    len = time.length();

                for (int i = 0; i < len; ++i) {
                    try {
                        // A failing element or an invalid row skips only that day, and the other
                        // days still load.
                        InfoRow row = new InfoRow(day.getString(i), time.getString(i));
                        if (row.isValid()) {
                            def.openingTimes.add(row);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // Address lines come from the store object, not from configs. Each line is trimmed, blank
        // lines are dropped and the order is kept.
        def.addAddressLines(
            JsonUtils.optStringOrEmpty(define, "address1"),
            JsonUtils.optStringOrEmpty(define, "address2"),
            JsonUtils.optStringOrEmpty(define, "address3"),
            JsonUtils.optStringOrEmpty(define, "address4"),
            JsonUtils.optStringOrEmpty(define, "postcode")
        );

        def.featuredImage = new ItemImage(JsonUtils.optJsonObject(configs, "featured_image"));
        def.description = JsonUtils.optStringOrEmpty(configs, "description");
        def.subtitle = JsonUtils.optStringOrEmpty(configs, "subtitle");

        // The two connected ids stay null unless their keys are present.
        if (configs.has("iap_stripe_express_connected_id"))
            def.stripeExpressId = JsonUtils.optStringOrEmpty(configs, "iap_stripe_express_connected_id");

        if (configs.has("iap_stripe_test_express_connected_id"))
            def.stripeTestExpressId = JsonUtils.optStringOrEmpty(configs, "iap_stripe_test_express_connected_id");

        return def;
    }

    private void addAddressLines(String... lines) {
        if (lines != null) {
            for (String line : lines) {
                if (line != null) {
                    String trim = line.trim();
                    if (trim.length() > 0) {
                        addresses.add(trim);
                    }
                }
            }
        }
    }
}
