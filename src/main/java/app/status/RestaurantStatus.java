/*
 * Turns a status response into an availability check and a message. A missing body is read as an
 * empty object, so every flag is false and allows answers false. allows requires both open and
 * accepting orders before it checks any of the requested modes.
 */
package app.status;

import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * Whether a restaurant takes orders now, and for which ways of getting them
 * (restaurant/<id>/status).
 */
public class RestaurantStatus {

    public enum OrderMode {
        collection,
        delivery
    }

    private final Availability availability;
    private final String message;

    public RestaurantStatus(ApiResponse response) {
        JSONObject json = response.getObject();
        if (json == null) {
            json = new JSONObject();
        }
        this.availability = new Availability(json);
        // There is no fallback argument, so optString gives an empty string when the message is
        // absent.
        this.message = json.optString("message");
    }

    public Availability getAvailability() {
        return availability;
    }

    public String getMessage() {
        return message;
    }

    public static class Availability {
        private final boolean open;
        private final boolean acceptingOrders;
        private final boolean collection;
        private final boolean delivery;

        Availability(JSONObject json) {
            this.open = json.optBoolean("open", false);
            this.acceptingOrders = json.optBoolean("accepting_orders", false);
            this.collection = json.optBoolean("collection", false);
            this.delivery = json.optBoolean("delivery", false);
        }

        /**
         * Any mode that is not collection reads the delivery flag, so each of the two constants
         * maps to its own flag.
         */
        private boolean offers(OrderMode mode) {
            return mode == OrderMode.collection ? collection : delivery;
        }

        /**
         * Open, taking orders, and offering at least one of the modes.
         */
        public boolean allows(OrderMode... modes) {
            if (!open || !acceptingOrders) {
                return false;
            }
            // With no modes passed the loop never runs and the answer is false, even when the
            // restaurant is open; allows(collection, delivery) with only delivery true returns
            // true on the second mode.
            for (OrderMode mode : modes) {
                if (offers(mode)) {
                    return true;
                }
            }
            return false;
        }
    }
}
