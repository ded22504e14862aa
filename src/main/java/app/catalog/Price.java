/*
 * Amount and VAT rate from a price JSON object, plus gross and net Money built once in the
 * constructor from the ordering context's locale and currency. toJson writes only value and vat;
 * gross and net are derived and can be rebuilt from those two with a context.
 */
package app.catalog;

import app.content.Money;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import util.Equality;

import app.ordering.OrderingContext;

import org.json.JSONObject;

public final class Price implements JsonSerializable {

    private final long value;
    private final int vat;

    private final transient Money gross;
    private final transient Money net;

    Price(OrderingContext context, JSONObject json) {
        this.value = JsonUtils.getLong(json, "value");
        this.vat = JsonUtils.getInt(json, "vat");

        var locale = context.getLocale();
        var currency = context.getCurrency();

        // Gross is built from the raw value, and net is derived from gross by removing the VAT
        // rate, so both follow value and vat.
        this.gross = Money.of(locale, currency, this.value);
        this.net = gross.excludingVat(vat);
    }

    public Money getGross() {
        return gross;
    }

    public Money getNet() {
        return net;
    }

    @Override
    public JSONObject toJson() {
        var json = new JSONObject();

        try {
            json.put("value", value);
            json.put("vat", vat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && Price.class == obj.getClass()) {
            Price that = (Price) obj;

            return Equality.equal(this.value, that.value)
                && Equality.equal(this.vat, that.vat)
                && Equality.equal(this.gross, that.gross);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(value, net, gross);
    }

    @Override
    public String toString() {
        // Adds gross to the serialized value and vat for a readable dump, while toJson itself
        // stays limited to the stored fields.
        var json = toJson();

        try {
            json.put("gross", gross);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
