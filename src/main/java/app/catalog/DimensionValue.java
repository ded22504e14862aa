/*
 * One selectable value of a product dimension, parsed from JSON with a back-reference to its
 * dimension. Equality and hashing use the dimension's name rather than the dimension object, and
 * toJson writes the dimension's position back as a one-based parentIndex.
 */
package app.catalog;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import util.Equality;

import org.json.JSONObject;

public final class DimensionValue implements JsonSerializable {

    private final ProductDimension dimension;
    private final int id;
    private final String name;
    private final boolean isDefault;

    /**
     * The dimension must be non-null, since getDimensionName, equals, hashCode and toJson all
     * dereference it.
     */
    public DimensionValue(ProductDimension dimension, JSONObject json) {
        this.dimension = dimension;
        this.id = JsonUtils.getInt(json, "id");
        this.name = JsonUtils.getString(json, "name");
        this.isDefault = JsonUtils.getBoolean(json, "default");
    }

    public ProductDimension getDimension() {
        return dimension;
    }

    public int getId() {
        return id;
    }

    public String getDimensionName() {
        return this.dimension.getName();
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class match, so only two DimensionValue instances can be equal; values from
        // different dimension objects with the same dimension name, id, name and default flag
        // compare equal.
        if (obj != null && DimensionValue.class == obj.getClass()) {
            DimensionValue that = (DimensionValue) obj;

            return Equality.equal(getDimensionName(), that.getDimensionName())
                && Equality.equal(this.id, that.id)
                && Equality.equal(this.name, that.name)
                && Equality.equal(this.isDefault, that.isDefault);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(getDimensionName(), id, name, isDefault);
    }

    @Override
    public Object toJson() {
        var json = new JSONObject();

        try {
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("default", this.isDefault);
            // One-based: a value of the dimension at index 0 gets parentIndex 1, and index 1 gets
            // 2.
            json.put("parentIndex", this.dimension.getIndex() + 1);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        return json;
    }
}
