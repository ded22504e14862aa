/*
 * A product dimension with its position index, name and list of values, each value built with a
 * back-reference to this dimension. The default value is looked up once in the constructor and
 * kept as a derived field outside equality and JSON.
 */
package app.catalog;

import app.json.JsonList;
import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import util.Equality;

import org.json.JSONObject;

public final class ProductDimension implements JsonSerializable {

    private final transient DimensionValue defaultValue;

    private final int index;
    private final String name;
    private final JsonList values;

    public ProductDimension(int index, JSONObject json) {
        this.index = index;
        this.name = JsonUtils.getString(json, "name");
        this.values = new JsonList(JsonUtils.getArray(json, "values"), this::createValue);
        // Depends on values being built on the line above; it holds the value JsonList.find
        // returns for a true default flag.
        this.defaultValue = (DimensionValue) this.values.find(v -> ((DimensionValue) v).isDefault());
    }

    private DimensionValue createValue(JSONObject json) {
        return new DimensionValue(this, json);
    }

    public DimensionValue getDefaultValue() {
        return defaultValue;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public JsonList getValues() {
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && ProductDimension.class == obj.getClass()) {
            ProductDimension that = (ProductDimension) obj;

            // Index is not compared, so equal dimensions at different positions compare equal.
            return Equality.equal(this.name, that.name)
                && Equality.equal(this.values, that.values);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(name, values);
    }

    @Override
    public Object toJson() {
        JSONObject json = new JSONObject();
        try {
            // Index is not written.
            json.put("name", this.name);
            json.put("values", this.values.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
