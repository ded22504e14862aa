/*
 * Parses one node of a category tree from JSON, recursively building child categories and the
 * products listed under it. getProducts returns products.getItems(), which is the list Mall
 * appends nested products to, so its contents can grow after construction. Visiting is pre-order:
 * the node first, then its subtree. Equality, hashing and JSON output cover id, the text fields
 * and products only. Children, context and level are left out, so a tree written by toJson is read
 * back without its children.
 */
package app.catalog;

import app.json.JsonSerializable;
import app.json.JsonList;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import util.Equality;

import java.util.List;

import org.json.JSONObject;

import app.ordering.OrderingContext;

import app.util.Visitable;
import app.util.Visitor;

/**
 * A category in a tree of child categories and products.
 */
public final class Category implements JsonSerializable, Visitable {
    private final OrderingContext context;
    /** The numeric identifier. */
    private final int id;
    /** The human-readable name. */
    private final String name;
    private final String description;
    private final String image;
    /** Any child Categories. */
    private final JsonList<Category> children;
    /** Any Products in this Category. */
    private final JsonList<Product> products;
    /**
     * Transient and never read from JSON. It stays 0 until setLevel is called and takes no part in
     * equality or toJson.
     */
    private transient int level;

    public Category(OrderingContext context, JSONObject json) {
        this.context = context;
        id = JsonUtils.optIntOrZero(json, "id");
        name = JsonUtils.optStringOrEmpty(json, "name");
        description = JsonUtils.optStringOrEmpty(json, "description");
        image = JsonUtils.optStringFromKeysOrEmpty(json, "image", "icon");
        // Recursion depth follows the nesting of the "children" arrays, and every child and
        // product receives the same context.
        children = new JsonList<>(JsonUtils.optJsonArray(json, "children"), c -> createCategory(context, c));
        products = new JsonList<>(JsonUtils.optJsonArray(json, "products"), p -> createProduct(context, p));
    }

    private static Category createCategory(OrderingContext context, JSONObject json) {
        return new Category(context, json);
    }

    private static Product createProduct(OrderingContext context, JSONObject json) {
        return new Product(context, json);
    }

    /** Any child Categories. */
    public JsonList<Category> getChildren() {
        return children;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Children are not compared, so two categories with equal fields and products but
        // different subtrees are equal. hashCode uses the same fields to stay consistent.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Category category = (Category) o;
        return Equality.areEqual(id, category.id) && Equality.areEqual(name, category.name) && Equality.areEqual(description, category.description) && Equality.areEqual(image, category.image) && Equality.areEqual(products, category.products);
    }

    public String getImage() {
        return image;
    }

    @Override
    public void accept(Visitor visitor) {
        // For a root A with children B then C, where B has child D, the visitor sees A, B, D, C.
        visitor.visit(this);
        for (Category category : children.getItems())
            category.accept(visitor);
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Equality.hash(id, name, description, image, products);
    }

    public int getLevel() {
        return level;
    }

    /** Any Products in this Category. */
    public List<Product> getProducts() {
        // Mall's merge adds to this list, so for a top-level category it also holds the products
        // of its descendants.
        return products.getItems();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public JSONObject toJson() {
        // Children and level are not written. Any exception is printed and leaves a partly filled
        // object.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("description", description);
            json.put("image", image);
            json.put("products", products.toJson());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
