/*
 * Holds a product's price entries and resolves a price for a chosen addon option and set of
 * dimension values. Values are first placed in a two-slot array by dimension index, then compared
 * slot by slot with each entry's dimension ids, an empty slot standing for 0. priceFor with an
 * option falls back to single values when the full combination has no entry, while
 * findEntryForProduct picks the cheapest base entry for showing a product's price.
 */
package app.catalog;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import util.Equality;

import app.ordering.OrderingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class PriceMatrix implements JsonSerializable {

    /**
     * Raw list of PriceEntry in the order of the JSON array; every reader casts its elements.
     */
    private final List entries = new ArrayList<>();

    /**
     * A null array gives an empty matrix, and null elements are skipped.
     */
    PriceMatrix(OrderingContext context, JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i += 1) {
                var priceJson = JsonUtils.getObjectAt(array, i);

                if (priceJson != null) {
                    var priceEntry = new PriceEntry(context, priceJson);

                    entries.add(priceEntry);
                }
            }
        }
    }

    /**
     * Each value must belong to a dimension with index 0 or 1, or the store throws
     * ArrayIndexOutOfBoundsException; two values of the same dimension leave the later one in the
     * slot.
     */
    public static DimensionValue[] indexValues(Collection values) {
        var indexedValues = new DimensionValue[2];

        for (var value : (Collection<DimensionValue>) values) {
            indexedValues[value.getDimension().getIndex()] = value;
        }

        return indexedValues;
    }

    // Value of the dimension with index 0 (getDimension().getIndex() == 0) in entry.dimensionIds[0].
    // Value of the dimension with index 1 (getDimension().getIndex() == 1) in entry.dimensionIds[1].
    private static boolean matchesEntry(int addonId, DimensionValue[] values, PriceEntry entry) {
        if (entry.addonId == addonId) {
            for (int i = 0; i < values.length; i++) {
                // An empty slot counts as 0, so it only matches entries that leave that dimension
                // unused; for example values {id 5, none} match an entry with ids {5, 0} but not
                // {5, 7}.
                var valueId = values[i] != null ? values[i].getId() : 0;

                // Mismatch at index 0 (dimension 1).
                // Mismatch at index 1 (dimension 2).
                if (valueId != entry.dimensionIds[i]) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    private PriceEntry findEntry(ProductOption option, Collection values) {
        var indexedValues = indexValues(values);
        // No option means addon id 0, the rows for the base product.
        var addonId = option != null ? option.getId() : 0;

        return (PriceEntry) ListHelpers.find(this.entries, e -> PriceMatrix.matchesEntry(addonId, indexedValues, (PriceEntry) e));
    }

    private Price findPrice(ProductOption option, Collection values) {
        var entry = findEntry(option, values);

        return entry != null ? entry.price : null;
    }

    public Price priceFor(ProductOption option, Collection values) throws ProductPriceNotFoundException {
        var exactPrice = findPrice(option, values);

        if (exactPrice != null) {
            return exactPrice;
        }

        // Fallback: tries each value on its own in the collection's iteration order, so with
        // values 5 and 7 and no entry for {5, 7}, an entry for {5, 0} or {0, 7} is used, whichever
        // value finds a match first.
        for (var value : values) {
            var singleValuePrice = findPrice(option, Collections.singleton(value));

            if (singleValuePrice != null) {
                return singleValuePrice;
            }
        }

        throw new ProductPriceNotFoundException(option, values);
    }

    public Price priceFor(Product product) {
        var entry = this.findEntryForProduct(product);

        return entry != null ? entry.price : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && getClass() == obj.getClass()) {
            var that = (PriceMatrix) obj;

            return Equality.equal(this.entries, that.entries);
        }

        return false;
    }

    public PriceEntry findEntryForProduct(Product product) {
        PriceEntry result = null;
        var dimensionsCount = product.getDimensions().size();

        for (var e : entries) {
            var entry = (PriceEntry) e;

            // Only base rows (no addon) that fill exactly as many dimensions as the product has;
            // strict less-than keeps the earlier entry when two gross amounts tie, and null comes
            // back when no row qualifies.
            if (entry.addonId == 0 && entry.countSelectedDimensions() == dimensionsCount) {
                var isMin = result == null || entry.price.getGross().getMinorAmount() < result.price.getGross().getMinorAmount();

                if (isMin) {
                    result = entry;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Equality.hash(entries);
    }

    public Price priceFor(Collection values) throws ProductPriceNotFoundException {
        // Addon id 0 has no option.
        var price = findPrice(null, values);

        if (price != null) {
            return price;
        } else {
            throw new ProductPriceNotFoundException(values);
        }
    }

    @Override
    public JSONArray toJson() {
        var array = new JSONArray();

        try {
            for (var entry : entries) {
                array.put(((PriceEntry) entry).toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
