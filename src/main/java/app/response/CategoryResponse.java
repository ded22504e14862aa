package app.response;

import app.content.Category;
import app.network.ApiResponse;

/**
 * The categories a user can share into (categories/quickshare: results[category with
 * quickshare_config]), held under a root category without an id.
 */
public class CategoryResponse {
    private final Category categories;

    public CategoryResponse(ApiResponse response) {
        this.categories = Category.parseList(response.getJsonArray());
    }

    public Category getCategories() {
        return categories;
    }
}
