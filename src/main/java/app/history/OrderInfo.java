package app.history;

import app.fulfilment.FulfilmentMode;

import org.json.JSONObject;

/**
 * The money figures of a placed order in minor units, and how it is fulfilled.
 */
public class OrderInfo {
    public final long subtotal;
    public final long serviceFee;
    public final long deliveryFee;
    public final long tip;
    public final long total;
    public final FulfilmentMode fulfilmentMode;

    public OrderInfo(JSONObject json) {
        this.subtotal = json.optLong("subtotal");
        this.serviceFee = json.optLong("service_fee");
        this.deliveryFee = json.optLong("delivery_fee");
        this.tip = json.optLong("tip");
        this.total = json.optLong("total");
        this.fulfilmentMode = FulfilmentMode.fromString(json.optString("fulfilment_mode", null));
    }
}
