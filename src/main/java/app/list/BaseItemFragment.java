/*
 * Base fragment for list screens built around one Category, which starts as a placeholder with id
 * -1 and is replaced from the arguments, through CategoryManager, or from a loaded response. The
 * lifecycle drives it: onAttach stores the context, onCreate fixes the screen tag, onStart
 * registers with the default EventBus and onDestroy unregisters, while onResume and onPause toggle
 * a resumed flag. Events posted on the bus reach the onEvent methods on the main thread.
 * Favourite, read, like and location events are forwarded to the adapter from getItemAdapter,
 * which feeds each item to the handler. Action events only run while the fragment is resumed and
 * added.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.fragments.BaseFragment;
import app.handlers.ActionHandler;
import app.handlers.FavouriteHandler;
import app.handlers.LikeHandler;
import app.handlers.LocationUpdateHandler;
import app.handlers.ReadHandler;
import app.res.AnalyticsTracker;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.content.Category;

import tasks.TaskRunner;

import host.HostFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.network.ApiResponse;

import org.greenrobot.eventbus.ThreadMode;

import collect.Collectable;
import app.core.EventSubscriber;

public abstract class BaseItemFragment extends BaseFragment implements Collectable {

    /**
     * Placeholder until readArguments, setCategory or onCategoryLoaded supplies a real one; the
     * isValid checks below gate every category-specific step.
     */
    private Category category = new Category(-1);
    /**
     * Used as the screen name, and overwritten in onCreate by getFragmentTag, so a value given to
     * the constructor only holds until then.
     */
    private String tag = "ITEM_FRAGMENT";

    protected Context context;
    private HostFragment host;
    private boolean resumed = false;

    /**
     * Cleared by markAlertsHandled after the first resume shows the category dialog, so later
     * resumes skip it unless a subclass sets it again.
     */
    protected boolean pendingLocationCheck = true;
    /**
     * Cleared after the first tracked resume, so a category is reported to analytics at most once
     * per instance unless a subclass resets it.
     */
    protected boolean pendingAnalytics = true;

    public BaseItemFragment() {
    }

    public BaseItemFragment(String tag) {
        this.tag = tag;
    }

    /**
     * Builds the bundle that readArguments consumes; a null category or title simply leaves its
     * key out, so only what is present is restored.
     */
    public static Bundle newArguments(Category category, String title) {

        Bundle arguments = new Bundle();

        if (category != null) {
            arguments.putInt("categoryid", category.id);
        }

        if (title != null) {
            arguments.putString("header_title", title);
        }

        return arguments;
    }

    /**
     * Prefers the category name; when that is null it falls back to the name from getListState,
     * and it returns null if both are missing.
     */
    public String getTitle() {

        String title = category.name;

        if (title == null) {
            NavigationTarget state = getListState();
            if (state != null) {
                title = state.getName();
            }
        }

        return title;
    }

    /**
     * With no host set the fragment counts as top level; otherwise it is top level only while the
     * host reports it as the active fragment.
     */
    public boolean isTopLevel() {
        if (host == null) {
            return true;
        }

        return this == host.getActiveFragment();

    }

    public void setHost(HostFragment host) {
        this.host = host;
    }

    public abstract String getFragmentTag();

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * An id that CategoryManager cannot resolve keeps the current category, which is the -1
     * placeholder on a fresh fragment.
     */
    public void readArguments(Bundle arguments) {
        if (arguments.containsKey("categoryid")) {
            int categoryid = arguments.getInt("categoryid");
            Category category = CategoryManager.getInstance().getCategoryById(categoryid);
            if (category != null) {
                this.category = category;
            }
        }

        if (arguments.containsKey("header_title")) {
            setHeaderTitle(arguments.getString("header_title"));
        }

    }

    protected void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Failed responses, null data and invalid categories all leave the current category unchanged.
     */
    protected void onCategoryLoaded(ApiResponse response) {

        if (response.isSuccessful()) {
            Category category = (Category)response.getData();
            if ((category != null) && (category.isValid())) {
                setCategory(category);
            }
        }
    }

    /**
     * Does nothing without an attached, unfinished activity; if the user confirms, the data is
     * reloaded through refreshData, and cancelling does nothing.
     */
    public void checkLocationEnabled() {

        final Activity activity = getActivity();
        if ((activity != null) && (!activity.isFinishing())) {
            AlertDialogs.showConfirmAlert(activity, new AlertDialogs.ConfirmCallback() {

                @Override
                public void onConfirm() {
                    refreshData();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    public void onDataEvent(FavouriteHandler handler) {
    }

    public void onFragmentVisible() {

    }

    public void onFragmentHidden() {

    }

    public void markAlertsHandled() {
        pendingLocationCheck = false;
    }

    @Override
    public void onPause() {

        super.onPause();
        resumed = false;

    }

    @Override
    public void onResume() {

        // Order matters: resumed is set before the category work so that action events arriving
        // from here on are handled.
        super.onResume();
        resumed = true;

        if (category.isValid()) {

            // Alerts categories record an action start with LoginHelper on every resume, not just
            // the first.
            if (category.getType().isAlerts()) {
                LoginHelper.getInstance().recordActionStart();
            }

            if (pendingLocationCheck) {
                DialogHelper.showDialog(getActivity(), category);
                markAlertsHandled();
            }

            if (pendingAnalytics) {
                AnalyticsTracker.trackCategory(MallcommApplication.getContext(), category);
                pendingAnalytics = false;
            }

        }

    }

    @Override
    public void onLongRefresh() {

        super.onLongRefresh();


        // Only alerts categories react: the alerts task is reset and LoginHelper checks the
        // pending status.
        if (category.isValid()) {
            if (getCategory().getType().isAlerts()) {
                TaskRunner.resetTask(TaskRunner.TaskType.AppAlertsTask);
                LoginHelper.getInstance().checkPendingStatus();
            }
        }

    }

    public abstract BaseListAdapter getItemAdapter();

    @Override
    public void onDestroy() {
        // The isRegistered checks here and in onStart keep start and destroy safe to repeat, since
        // EventBus rejects registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public boolean allowsShortRefresh() {
        return false;
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // For alerts categories a refresh also runs the alerts task against the current activity.
        if (category.isValid()) {
            if (category.getType().isAlerts()) {
                TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, getActivity());
            }
        }

    }

    @Override
    public String getScreenName() {
        return tag;
    }


    /**
     * A header title from the superclass wins; only when it is null does the category supply one.
     */
    @Override
    public String getHeaderTitle() {
        String value = super.getHeaderTitle();
        value = value == null ? category.getHeaderTitle(this) : value;
        return value;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionHandler handler) {
        if (handler != null) {
            // Events that arrive while paused or detached are dropped rather than queued.
            if (resumed && isAdded()) {
                handler.handle(this);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getFragmentTag();
    }

    public Category getCategory() {
        return category;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavouriteHandler handler) {
        if (handler != null) {
            // Items are collected first, then the onDataEvent hook runs, which does nothing unless
            // a subclass overrides it.
            collectItems(handler);
            onDataEvent(handler);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadHandler handler) {
        if (handler != null) {
            collectItems(handler);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeHandler handler) {
        if (handler != null) {
            collectItems(handler);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationUpdateHandler handler) {
        if (handler != null) {
            collectItems(handler);
        }
    }

    @Override
    public void collectItems(EventSubscriber handler) {
        BaseListAdapter adapter = getItemAdapter();
        if (adapter != null) {
            adapter.collectItems(handler);
        }
    }

}
