/*
 * One selectable option in an addon group, carrying its id, name, description and a reference to
 * the owning group. fillJson writes those three fields into a caller-supplied object, and toJson
 * and toString build on it.
 */
package app.catalog;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import util.Equality;

import app.ordering.OrderingContext;

import org.json.JSONObject;

public final class ProductOption implements JsonSerializable {

    private final int id;
    private final String name;
    private final String description;
    /**
     * Back-reference to the owning group; left out of equals, hashCode and JSON, so two options
     * with the same id, name and description in different groups compare equal.
     */
    private final ProductAddonGroup group;

    public ProductOption(OrderingContext context, ProductAddonGroup group, JSONObject json) {
        this.group = group;
        this.id = JsonUtils.getInt(json, "id");
        this.name = JsonUtils.getString(json, "name");
        this.description = JsonUtils.getString(json, "description");
    }

    public ProductAddonGroup getGroup() {
        return group;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds id, name and description to the given object and returns that same object, so callers
     * can extend JSON they already built.
     */
    public JSONObject fillJson(JSONObject json) {
        try {
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("description", this.description);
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

        if (obj != null && ProductOption.class == obj.getClass()) {
            ProductOption that = (ProductOption) obj;

            return Equality.equal(this.id, that.id)
                && Equality.equal(this.name, that.name)
                && Equality.equal(this.description, that.description);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(this.id, this.name, this.description);
    }

    @Override
    public Object toJson() {
        return this.fillJson(new JSONObject());
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
