/*
 * Carries a category's id, name, url and quick share config between activities and shortcuts.
 * toJson writes the fields under fixed keys and the JSONObject constructor reads the same keys
 * back, so the two must change together. applyTo copies the stored name and config onto a freshly
 * fetched Category with a matching id.
 */
package com.fenvaza.mallcomm.share;

import app.content.Category;
import app.content.QuickShareConfig;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the category details of a quick share target and converts them
 * to and from JSON
 */
public class QuickShareTarget {
    protected int categoryId;

    private String categoryName;
    private String categoryUrl;
    private QuickShareConfig quickShareConfig;

    QuickShareTarget(Category category) {
        this.categoryId = category.id;
        this.categoryName = category.name;
        this.categoryUrl = category.url;
        this.quickShareConfig = category.quickShareConfig;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("categoryId", categoryId);
            json.put("categoryName", categoryName);
            json.put("categoryUrl", categoryUrl);

            // A null config is left out of the JSON, and the reading constructor turns the missing
            // key back into null.
            if (quickShareConfig != null) {
                json.put("categoryQuickShareConfig", quickShareConfig.toJsonArray());
            }
        } catch (Exception e) {
            // A failure is logged and the partly filled object is still returned.
            MallcommApplication.logException(e);
        }
        return json;
    }

    Category applyTo(Category category) {
        // Example: a target with id 5 changes a fetched category with id 5 but returns one with id
        // 6 unchanged.
        if (category != null && category.id == categoryId) {
            category.name = categoryName;
            category.quickShareConfig = quickShareConfig;
        }
        return category;
    }

    @Override
    public String toString() {
        // Returns Object's default text, not the JSON form.
        return super.toString();
    }

    QuickShareTarget(JSONObject json) {
        this.categoryId = JsonUtils.getInt(json, "categoryId");
        this.categoryName = JsonUtils.getString(json, "categoryName");
        this.categoryUrl = JsonUtils.getString(json, "categoryUrl");

        JSONArray quickShareArray = JsonUtils.getJsonArray(json, "categoryQuickShareConfig");
        this.quickShareConfig = (quickShareArray != null) ? new QuickShareConfig(quickShareArray) : null;
    }
}
