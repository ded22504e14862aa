/*
 * Shared base for fragments bound to one category. Arguments carry a category id and an optional
 * title, which readArguments resolves through CategoryManager before onCreate turns the id into
 * the screen name. On each resume, an active category records an action start when it has alerts
 * and, once per instance, shows its dialog and reports analytics. Short refresh runs the alerts
 * task and long refresh resets it, both only for active categories with alerts.
 */
package app.fragments;

import app.content.Category;

import android.os.Bundle;

import app.res.AnalyticsTracker;

import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import tasks.TaskRunner;

/**
 * Common base for all objects that represent app "category"
 */
public abstract class CategoryFragment extends BaseFragment {

    /**
     * Placeholder with id -1 until readArguments finds a real category; an unknown id leaves the
     * current one in place.
     */
    private Category category = new Category(-1);
    private String categoryTag = "CATEGORY_FRAGMENT";

    /**
     * Both flags start true and drop to false after the first resume with an active category, so
     * the dialog and the analytics event happen at most once per instance; while the category is
     * inactive they stay pending.
     */
    boolean viewTracked = true;
    boolean categoryTracked = true;
    boolean resumed = false;

    public static Bundle newArguments(final Category category, final String headerTitle) {
        final Bundle arguments = new Bundle();
        if (category != null) {
            arguments.putInt("categoryid", category.id);
        }

        if (headerTitle != null) {
            arguments.putString("header_title", headerTitle);
        }
        return arguments;
    }

    /**
     * Same format that matchesCategory compares with getScreenName, e.g. id 42 gives CATEGORY/42.
     */
    public static String categoryTag(final int categoryId) {
        return "CATEGORY/" + categoryId;
    }

    public void readArguments(final Bundle arguments) {
        if (arguments.containsKey("categoryid")) {
            final int categoryId = arguments.getInt("categoryid");
            final Category category = CategoryManager.getInstance().getCategoryById(categoryId);
            if (category != null) {
                this.category = category;
            }
        }

        if (arguments.containsKey("header_title")) {
            setHeaderTitle(arguments.getString("header_title"));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (category.isActive()) {

            if (category.getFeatures().hasAlerts()) {
                LoginHelper.getInstance().recordActionStart();
            }

            if (viewTracked) {
                DialogHelper.showDialog(getActivity(), category);
                viewTracked = false;
            }

            if (categoryTracked){
                AnalyticsTracker.trackCategory(MallcommApplication.getAppContext(), category);
                categoryTracked = false;
            }

        }

    }


    /**
     * Long refresh resets the app alerts task for categories that have alerts.
     */
    @Override
    public void onLongRefresh() {
        super.onLongRefresh();

        if (category.isActive()) {
            if (getCategory().getFeatures().hasAlerts()) {
                TaskRunner.resetTask(TaskRunner.TaskType.AppAlertsTask);
                LoginHelper.getInstance().checkPendingStatus();
            }
        }
    }


    /**
     * Gets the unique name associated with this category fragment, built from the category ID
     * so that two categories with the same name are still distinct.
     * @return unique resource identifier (free-text)
     */
    @Override
    public String getScreenName() {
        return categoryTag;
    }

    @Override
    public String getHeaderTitle() {
        final String headerTitle = super.getHeaderTitle();
        // Falls back to the category's display name when no title came from the arguments.
        return (headerTitle == null) ? category.getDisplayName(this) : headerTitle;
    }

    @Override
    public void refreshData() {
        super.refreshData();

        if (category.isActive()) {
            if (category.getFeatures().hasAlerts()) {
                TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, getActivity());
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from whatever category is set at this point, so arguments must be read first, as
        // IntegrationsFragment does; otherwise the placeholder gives CATEGORY/-1.
        categoryTag = buildCategoryTag();
    }


    protected String buildCategoryTag() {
        return categoryTag(getCategory().getId());
    }

    public Category getCategory() {
        return category;
    }
}
