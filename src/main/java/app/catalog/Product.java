/*
 * Parses a product JSON object into its price matrix, dimensions, addon groups of options and
 * media, sharing the ordering context. getPrice asks the matrix for the cheapest base entry and
 * falls back to an amount of 0 from the context, and findOption searches every addon group for an
 * option id. toJson writes the parsed parts back, except the tag list.
 */
package app.catalog;

import app.json.JsonList;
import app.json.JsonSerializable;

import app.content.Money;

import app.text.SpanUtils;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import util.Equality;

import app.ordering.OrderingContext;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class Product implements JsonSerializable {

    /**
     * Used only for the zero-price fallback in getPrice; it is transient and left out of equality
     * and JSON.
     */
    private final transient OrderingContext context;

    private final int productId;
    private final String name;
    private final String description;
    private final List tags;
    private final PriceMatrix priceMatrix;
    private final JsonList dimensions;
    private final JsonList addons;
    private final ProductMedia media;

    public Product(OrderingContext context, JSONObject json) {
        this.context = context;
        this.productId = JsonUtils.getInt(json, "id");
        this.name = JsonUtils.getString(json, "name");
        this.description = JsonUtils.getString(json, "description");
        this.tags = SpanUtils.normalizeAndFilter(JsonUtils.getList(json, "tagList", Collections.emptyList()));

        this.priceMatrix = new PriceMatrix(context, JsonUtils.getArray(json, "priceMatrix"));
        // createDimension receives an index from JsonList.indexed along with each element, and
        // that index becomes the slot PriceMatrix fills with the dimension's values; a null
        // element yields a null dimension.
        this.dimensions = JsonList.indexed(JsonUtils.getArray(json, "dimensions"), Product::createDimension);
        this.addons = new JsonList(JsonUtils.getArray(json, "addons"), jo -> createAddon(context, jo));
        this.media = new ProductMedia(JsonUtils.getObject(json, "media"));
    }

    private static ProductDimension createDimension(int index, JSONObject json) {
        return json == null ? null : new ProductDimension(index, json);
    }

    private static ProductAddonGroup createAddon(OrderingContext context, JSONObject json) {
        return new ProductAddonGroup(context, json);
    }

    /**
     * Scans the groups in order and each group's options in order, returning the first option with
     * that id, or null if none matches.
     */
    public ProductOption findOption(int optionId) {
        for (Object addon : addons.getItems()) {
            for (ProductOption option : (List<ProductOption>) ((ProductAddonGroup) addon).getOptions()) {
                if (option.getId() == optionId) {
                    return option;
                }
            }
        }

        return null;
    }

    public JsonList getAddons() {
        return addons;
    }

    public Money getPrice() {
        // Cheapest gross price among base entries that cover all of the product's dimensions; see
        // PriceMatrix.findEntryForProduct.
        Price grossPrice = priceMatrix.priceFor(this);

        // With no such entry the context builds the Money from 0 through getPriceFormatter(0L).
        return grossPrice != null ? grossPrice.getGross() : this.context.getPriceFormatter(0L);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && Product.class == obj.getClass()) {
            Product that = (Product) obj;

            // Description and media take no part, so two products differing only there compare
            // equal; hashCode uses a subset of these fields, which keeps it consistent with
            // equals.
            return Equality.equal(this.productId, that.productId)
                && Equality.equal(this.name, that.name)
                && Equality.equal(this.tags, that.tags)
                && Equality.equal(this.priceMatrix, that.priceMatrix)
                && Equality.equal(this.dimensions, that.dimensions)
                && Equality.equal(this.addons, that.addons);
        }

        return false;
    }

    public String getDescription() {
        return description;
    }

    public JsonList getDimensions() {
        return dimensions;
    }

    public int getProductId() {
        return productId;
    }

    @Override
    public int hashCode() {
        return Equality.hash(productId, name, tags, priceMatrix);
    }

    public String getMediaUrl() {
        return media.getUrl();
    }

    public String getName() {
        return name;
    }

    public PriceMatrix getPriceMatrix() {
        return priceMatrix;
    }

    /**
     * Result indicates if product has an associated media.
     */
    public boolean hasMedia() {
        return media.hasMedia();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", productId);
            json.put("name", name);
            json.put("description", description);

            // tagList is not written here.
            json.put("priceMatrix", priceMatrix.toJson());
            json.put("dimensions", dimensions.toJson());
            json.put("addons", addons.toJson());
            json.put("media", media.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
