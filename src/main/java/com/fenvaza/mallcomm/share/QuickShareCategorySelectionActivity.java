/*
 * Reads the mimeTypes extra that the handler joins with commas, fetches the quick share categories
 * and shows the visible ones in a four-column grid, keeping only those whose QuickShareConfig
 * supports one of the types. An empty result shows empty_container instead. A tap wraps the
 * category in a QuickShareTarget, writes it as JSON into the quick_share_target extra and finishes
 * with RESULT_OK; the caller reads it back with ShareShortcuts.getTargetFromIntent.
 */
package com.fenvaza.mallcomm.share;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEndpoints;

import app.text.SpanUtils;

import app.content.Category;
import app.content.QuickShareConfig;

import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.List;

import app.response.CategoryResponse;

import app.network.ApiResponse;

/**
 * Lets the user pick a quick share category and returns it to the calling activity
 */
public class QuickShareCategorySelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ORIENTATION IS NOT LOCKED ON API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_quick_share_categories);

        //GET EXTRAS FROM INTENT, FILTER CATEGORIES BY SENT MIME TYPES
        List<String> mimeTypes = SpanUtils.splitAndMap(getIntent().getStringExtra("mimeTypes"), SpanUtils::normalizeKey);

        //MAKE CALL TO CATEGORY ENDPOINT
        QuickShareCategorySelectionActivity activity = this;
        // mimeTypes is captured for the callback; an empty list turns filtering off in
        // populateCategories.
        ApiEndpoints.CategoryEndpoints.getQuickshare()
                    .then(categoryResult -> activity.populateCategories(mimeTypes, categoryResult));
    }

    private void populateCategories(List<String> mimeTypes, ApiResponse categoryResult) {
        // A failed call or data of another type returns without hiding the progress bar or showing
        // a list.
        if (categoryResult.isSuccess() && categoryResult.getData() instanceof CategoryResponse) {

            CategoryResponse categoryResponse = (CategoryResponse) categoryResult.getData();
            List<Category> tiles = categoryResponse.getCategories().getVisibleChildren(true);
            // Example: with ["image/png"], a category stays only if its config is non-null and
            // supports that type; with no types every visible category stays.
            if (mimeTypes.size() > 0) {
                tiles = ListHelpers.filter(tiles, category -> isShareable(mimeTypes, (Category) category));
            }

            if (tiles.size() > 0) {
                RecyclerView recyclerView = findViewById(R.id.gallery_recycler_view);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

                // The activity serves as both Context and LifecycleOwner for the data-bound tiles.
                CategoryAdapter adapter = new CategoryAdapter(this, this, tiles, this::onCategorySelected);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.empty_container).setVisibility(View.VISIBLE);
            }

            // Hidden in both outcomes once data has arrived.
            ContentLoadingProgressBar progressBar = findViewById(R.id.progress_bar);
            progressBar.hide();
        }
    }

    private static boolean isShareable(List<String> mimeTypes, Category o) {
        QuickShareConfig config = o.getQuickShareConfig();
        // A category without a quick share config is never shareable.
        return config != null && config.supportsAny(mimeTypes);
    }

    void onCategorySelected(Category category) {
        // When the activity was started with startActivity rather than for a result, or the
        // category is null, no result is set and the activity just finishes.
        if (getCallingActivity() != null && category != null) {
            //RETURN SELECTED CATEGORY TO CALLING ACTIVITY
            Intent data = new Intent();
            QuickShareTarget target = new QuickShareTarget(category);
            // If building the extra throws, the error is logged and RESULT_OK is still sent
            // without it, which the caller reads as no selection.
            try {
                data.putExtra("quick_share_target", target.toJson().toString());
            } catch (Exception e) {
                MallcommApplication.logException(e);
            }
            setResult(RESULT_OK, data);
        }

        finish();
    }
}
