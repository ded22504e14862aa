/*
 * One row of a product's price matrix: the ids of product, addon and up to two dimension values
 * that together select a price. Fields are package-private and read directly by PriceMatrix when
 * matching rows. Zero in addonId or in a dimension slot means that slot is not used.
 */
package app.catalog;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import util.Equality;

import app.ordering.OrderingContext;

import org.json.JSONObject;

public class PriceEntry implements JsonSerializable {

    final int priceId;
    final int productId;
    final int addonId;
    final int[] dimensionIds;
    final Price price;

    PriceEntry(OrderingContext context, JSONObject json) {
        this.priceId = JsonUtils.getInt(json, "price_id");
        this.productId = JsonUtils.getInt(json, "product_id");
        this.addonId = JsonUtils.getInt(json, "addon_id");
        // Always two slots, read from dimension1_id and dimension2_id; a missing key leaves 0, the
        // same as no dimension.
        this.dimensionIds = new int[2];

        for (int i = 0; i < this.dimensionIds.length; i++) {
            this.dimensionIds[i] = JsonUtils.getIntOrDefault(json, "dimension" + (i + 1) + "_id", 0);
        }

        this.price = new Price(context, JsonUtils.getObject(json, "price"));
    }

    /**
     * Counts slots holding a non-zero id; for example ids {5, 0} give 1 and {5, 7} give 2.
     * PriceMatrix compares this with a product's dimension count.
     */
    public int countSelectedDimensions() {
        var count = 0;

        for (int dimensionId : dimensionIds) {
            if (dimensionId != 0) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * Index must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
     */
    public int getDimensionId(int index) {
        return this.dimensionIds[index];
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("price_id", this.priceId);
            json.put("product_id", this.productId);
            json.put("addon_id", this.addonId);

            for (int i = 0; i < this.dimensionIds.length; i++) {
                // Writes every slot, zeros included, under the same keys the constructor reads.
                json.put("dimension" + (i + 1) + "_id", this.dimensionIds[i]);
            }

            json.put("price", this.price.toJson());
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        return json;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && getClass() == obj.getClass()) {
            PriceEntry that = (PriceEntry) obj;

            return Equality.equal(this.priceId, that.priceId)
                && Equality.equal(this.productId, that.productId)
                && Equality.equal(this.addonId, that.addonId)
                && Equality.equal(this.dimensionIds, that.dimensionIds)
                && Equality.equal(this.price, that.price);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(priceId, productId, addonId, dimensionIds, price);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
