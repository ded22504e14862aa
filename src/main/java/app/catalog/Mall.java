/*
 * Builds a mall from JSON. Scalar fields fall back to zero or empty text, and each entry of the
 * categories array becomes a full Category tree. Right after parsing, each top-level category
 * collects every product found in its descendants. From then on, product lists, equality, hashing
 * and JSON output for a top-level category include those flattened products. Visiting walks every
 * category tree in turn, top-level categories in list order.
 */
package app.catalog;

import app.json.JsonSerializable;
import app.json.JsonList;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.ListHelpers;

import util.Equality;

import org.json.JSONObject;

import app.ordering.OrderingContext;

import app.util.Visitable;
import app.util.Visitor;

/**
 * Represents a mall.
 */
public final class Mall implements JsonSerializable, Visitable {
    private final int id;
    private final String name;
    private final String description;
    private final String image;
    private final JsonList<Category> categories;
    private transient OrderingContext context;

    public Mall(OrderingContext context, JSONObject json) {
        this.context = context;
        id = JsonUtils.optIntOrZero(json, "id");
        name = JsonUtils.optStringOrEmpty(json, "name");
        description = JsonUtils.optStringOrEmpty(json, "description");
        image = JsonUtils.optStringFromKeysOrEmpty(json, "image", "icon");
        // Each array element goes through createCategory, which builds its whole subtree
        // recursively before the merge loop below runs.
        categories = new JsonList<>(JsonUtils.optJsonArray(json, "categories"), v -> createCategory(context, v));
        // Merge the products of all nested categories into each top-level category.

        for (Category category : categories.getItems()) {
            // accept hands the top-level category itself to the visitor first, and mergeProducts
            // ignores that self-visit. Descendants follow depth-first, so a child's products are
            // appended before a grandchild's. Nested categories are never merged themselves, so a
            // grandchild's products are added once, straight from the grandchild.
            category.accept(v -> {
                mergeProducts(category, (Category) v);
            });
            // Runs once per top-level category, after all of its descendants' products have been
            // appended.
            category.getChildren().refresh();
        }
    }

    private static Category createCategory(OrderingContext context, JSONObject child) {
        return new Category(context, child);
    }

    /**
     * Appends b's products onto the list that a.getProducts() returns. The a != b test stops a
     * category adding its own list to itself and doubling its entries.
     */
    private static void mergeProducts(Category a, Category b) {
        if (a != b && b.getProducts().size() > 0) a.getProducts().addAll(b.getProducts());
    }

    /**
     * Only top-level categories are matched, so the id of a nested category finds nothing here.
     */
    public Category findById(int id) {
        return (Category) ListHelpers.find(categories.getItems(), s -> hasId(id, (Category) s));
    }

    public JsonList<Category> getCategories() {
        return categories;
    }

    private static boolean hasId(int id, Category category) {
        return category.getId() == id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Mall mall = (Mall) o;
        // context is left out. Because merged products live in the top-level categories, two malls
        // with the same nested products but a different nesting can still compare equal.
        return Equality.areEqual(id, mall.id) && Equality.areEqual(name, mall.name) && Equality.areEqual(description
                , mall.description) && Equality.areEqual(image, mall.image) && Equality.areEqual(categories, mall.categories);
    }

    @Override
    public void accept(Visitor visitor) {
        for (Category category : categories.getItems()) {
            category.accept(visitor);
        }
    }

    @Override
    public int hashCode() {
        return Equality.hash(id, name, description, image, categories);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("description", description);
            json.put("image", image);
            json.put("categories", categories.toJson());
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
