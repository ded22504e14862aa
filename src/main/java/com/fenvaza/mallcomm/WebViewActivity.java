/*
 * The static starters put a URL or a category id and a title into the intent, and onCreate reads
 * them back to build the fragment. A category id above zero that CategoryManager knows takes
 * precedence over the URL. launch adds a new-task flag when the caller is not an activity.
 */
package com.fenvaza.mallcomm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.content.Category;
import app.fragments.WebViewFragment;
import app.push.portfolio.PushData;
import app.res.BaseActivity;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

/**
 * A screen of its own for one web page or one web category, shown by a WebViewFragment.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * What to open: a URL with its title, and whether the page may be opened in a browser.
     */
    public static class Params {
        public String url;
        public String title;
        public boolean showOpenInBrowser;
    }

    public static void start(Context context, Params params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", params.url);
        intent.putExtra("title", params.title);
        intent.putExtra("showOpenInBrowser", params.showOpenInBrowser);
        // Goes through launch so a non-activity context also gets the new-task flag.
        launch(context, intent);
    }

    public static void startWithUrl(Context context, String url) {
        startWithUrlAndTitle(context, url, null);
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {
        Params params = new Params();
        params.url = url;
        params.title = title;
        params.showOpenInBrowser = true;
        start(context, params);
    }

    /**
     * Shows the category's page in the given target, or on a screen of its own when there is none.
     */
    public static void startWithCategoryDefaults(Context context, String title, Category category, PushData callback,
            boolean runCategoriesAnalytics, NavigationTarget target) {
        if (target != null) {
            // With a target, no activity starts, and the fragment keeps the callback and analytics
            // flag that the intent path does not carry.
            target.show(WebViewFragment.newCategoryInstance(title, category, callback, runCategoriesAnalytics));
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        // Only the id travels in the intent; onCreate looks the category up again.
        intent.putExtra("categoryid", category.id);
        launch(context, intent);
    }

    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity without this flag
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the container an id to name in the fragment transaction.
        container.setId(View.generateViewId());
        setContentView(container);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Without a title the screen keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // built only on first creation.
        if (savedInstanceState == null) {
            // Intents from start carry no categoryid, so the default -1 leads to the URL branch. A
            // category id the manager does not know also falls back to the URL extra, which
            // category intents do not set.
            int categoryId = intent.getIntExtra("categoryid", -1);
            Category category = categoryId > 0 ? CategoryManager.getInstance().getCategory(categoryId) : null;
            WebViewFragment fragment = category != null
                    ? WebViewFragment.newCategoryInstance(title, category, null, false)
                    : WebViewFragment.newUrlInstance(title, intent.getStringExtra("url"));
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
