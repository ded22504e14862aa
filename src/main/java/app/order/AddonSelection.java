/*
 * Pairs one ProductOption with a mutable quantity for ProductOrder. It prices the option against a
 * PriceMatrix for given dimension values, multiplies by quantity, and serializes itself to JSON.
 */
package app.order;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import java.util.Collection;

import org.json.JSONObject;

import app.catalog.ProductOption;
import app.catalog.Price;
import app.catalog.PriceMatrix;
import app.content.Money;

import util.Equality;
import app.json.JsonSerializable;

public final class AddonSelection implements JsonSerializable {

    private final ProductOption product;
    /**
     * Changed only by increment; because equals and hashCode include it, incrementing changes
     * both.
     */
    private int quantity;

    public AddonSelection(ProductOption product, int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public AddonSelection copy() {
        return new AddonSelection(this);
    }

    public ProductOption getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Gross unit price for this option under the dimension values times quantity, e.g. 1.50 × 3
     * gives 4.50.
     */
    public Money computePrice(PriceMatrix priceMatrix, Collection dimensions) throws ProductPriceNotFoundException {
        Price price = priceMatrix.priceFor(product, dimensions);
        return price.getGross().multiply(quantity);
    }

    /**
     * Same as computePrice but uses the net unit price.
     */
    public Money computeMinPrice(PriceMatrix priceMatrix, Collection dimensions) throws ProductPriceNotFoundException  {
        Price price = priceMatrix.priceFor(product, dimensions);
        return price.getNet().multiply(quantity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        AddonSelection that = (AddonSelection) o;
        if (!Equality.equal(product, that.product)) return false;
        if (!Equality.equal(quantity, that.quantity)) return false;

        return true;
    }

    public int increment() {
        return ++quantity;
    }

    @Override
    public int hashCode() {
        return Equality.hash(product, quantity);
    }

    @Override
    public Object toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("quantity", quantity);
            product.fillJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The new selection shares the option and starts with the same quantity, so later increments
     * on either do not affect the other.
     */
    public AddonSelection(AddonSelection source) {
        this.product = source.product;
        this.quantity = source.quantity;
    }
}
