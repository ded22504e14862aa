/*
 * One addon group of a product: its name, choice type, mandatory flag, quantity bounds and the
 * options inside it. Each option is built with a reference back to this group, so an option can
 * report which group it belongs to. toJson writes the same keys the constructor reads, with the
 * choice as its numeric value.
 */
package app.catalog;

import app.json.JsonList;
import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import util.Equality;

import app.ordering.OrderingContext;

import java.util.List;

import org.json.JSONObject;

public final class ProductAddonGroup implements JsonSerializable {

    private final String name;
    private final ChoiceType choice;
    private final boolean mandatory;
    private final int minQuantity;
    private final int maxQuantity;
    private final JsonList options;

    public ProductAddonGroup(OrderingContext context, JSONObject jo) {
        this.name = JsonUtils.getString(jo, "name");
        // ChoiceType.fromValue maps 1 and 2 to the multiple kinds and any other number, including
        // 0, to Single.
        this.choice = ChoiceType.fromValue(JsonUtils.getInt(jo, "choice"));
        this.mandatory = JsonUtils.getBoolean(jo, "mandatory");
        this.minQuantity = JsonUtils.getInt(jo, "minQuantity");
        this.maxQuantity = JsonUtils.getInt(jo, "maxQuantity");
        // Options come from the products key; createOption is an instance method so each option
        // holds this group, and the scalar fields above are already set when options are built,
        // while options itself is still unassigned.
        this.options = new JsonList(JsonUtils.getArray(jo, "products"), jo2 -> createOption(context, jo2));
    }

    private ProductOption createOption(OrderingContext context, JSONObject json) {
        return new ProductOption(context, this, json);
    }

    public ChoiceType getChoice() {
        return choice;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public String getName() {
        return name;
    }

    public List getOptions() {
        return options.getItems();
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && ProductAddonGroup.class == obj.getClass()) {
            ProductAddonGroup that = (ProductAddonGroup) obj;

            return Equality.equal(this.choice, that.choice)
                && Equality.equal(this.name, that.name)
                && Equality.equal(this.mandatory, that.mandatory)
                && Equality.equal(this.minQuantity, that.minQuantity)
                && Equality.equal(this.maxQuantity, that.maxQuantity)
                && Equality.equal(this.options, that.options);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(choice, name, mandatory, minQuantity, maxQuantity, options);
    }

    @Override
    public Object toJson() {
        JSONObject json = new JSONObject();

        try {
            // Written as the numeric code, which fromValue turns back into the same ChoiceType.
            json.put("choice", this.choice.getValue());
            json.put("name", this.name);
            json.put("mandatory", this.mandatory);
            json.put("minQuantity", this.minQuantity);
            json.put("maxQuantity", this.maxQuantity);
            json.put("products", this.options.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }
}
