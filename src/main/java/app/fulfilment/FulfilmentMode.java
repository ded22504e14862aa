/*
 * Two fulfilment modes, parsed from their exact constant names.
 */
package app.fulfilment;

import com.fenvaza.mallcomm.MallcommApplication;

public enum FulfilmentMode {
    collect,
    delivery;

    /**
     * Example: "Delivery" fails valueOf, is reported and yields collect; null skips parsing and
     * yields collect without a report.
     */
    public static FulfilmentMode fromString(String s) {
        FulfilmentMode fulfillmentType = null;
        try {
            if (s != null) fulfillmentType = valueOf(s);
        } catch (Exception xx) {
            MallcommApplication.reportException(xx);
        }
        if (fulfillmentType == null) fulfillmentType = collect;
        return fulfillmentType;
    }

    public String getLabel() {
        return toString();
    }
}
