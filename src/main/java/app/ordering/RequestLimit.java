package app.ordering;

import app.content.Money;

import org.json.JSONObject;

/**
 * The ordering limits a restaurant sets in its config; with no config there is no minimum.
 */
public class RequestLimit {
    private final OrderingContext context;
    private final long minOrder;

    public RequestLimit(OrderingContext context) {
        this.context = context;
        this.minOrder = 0L;
    }

    public RequestLimit(OrderingContext context, JSONObject config) {
        this.context = context;
        this.minOrder = config.optLong("min_order", 0L);
    }

    /**
     * The smallest basket the restaurant takes.
     */
    public Money getMinOrder() {
        return context.getPriceFormatter(minOrder);
    }
}
