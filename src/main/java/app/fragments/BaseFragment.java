package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuLabel;
import app.res.BaseActivity;
import app.ui.list.RecyclerFragment;

import badges.BadgeCounts;

import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

public abstract class BaseFragment extends Fragment {

    /**
     * Stays empty until setTag is called. Lifecycle log lines then read just ".onPause()" and so
     * on.
     */
    private String tag = "";
    private String headerTitle;
    private NavigationTarget listState;

    /*
        Data refreshing works in two ways:
            (a) default mode ("pull-to-refresh")... uses short refresh
            (b) long refresh ("hold-to-refresh")
     */
    public LongSwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Root screens clear the action bar in updateToolbar instead of showing a header title.
     */
    public boolean isRootScreen() {
        return false;
    }

    public boolean allowsBackNavigation() {
        return false;
    }

    /**
     * Gets the unique name associated with this fragment.
     * @return unique resource identifier (free-text)
     */
    public abstract String getScreenName();

    public String getFragmentTag() {
        return tag;
    }

    public BaseActivity getHostActivity() {
        final Activity result = getActivity();
        // Returns null when the fragment is detached or its host is not a BaseActivity, so callers
        // must check.
        if (result instanceof BaseActivity) {
            return (BaseActivity) result;
        } else {
            return null;
        }
    }

    /**
     * Returns the data state/label of the list state, or null if there is no list state
     */
    public MenuLabel getDataState() {
        return (listState == null) ? null : listState.getMenuLabel();
    }


    /**
     * Gets the specific SoftInputMode for this fragment
     */
    public int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    public NavigationTarget getListState() {
        return listState;
    }


    public String getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("MallcommFragment", tag + ".onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("MallcommFragment", tag + ".onResume()");

        final Activity hostActivity = getHostActivity();
        if (hostActivity != null) {
            // Applied on every resume, so the window's input mode follows whichever fragment
            // resumed last.
            hostActivity.getWindow().setSoftInputMode(getSoftInputMode());
        }
    }


    /**
     * Called when LONG SWIPE to refresh
     */
    public void onLongRefresh() {
    }

    /**
     * Callback run by {@link #requestPermissionIfNeeded()} once the background work completes.
     */
    public void onDataReady() {}

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("MallcommFragment", tag + ".onSaveInstanceState()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("MallcommFragment", tag + ".onStart()");
    }

    public boolean showsEmptyState() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("MallcommFragment", tag + ".onStop()");
    }

    public abstract boolean allowsLongRefresh();
    public abstract boolean isRefreshable();

    /**
     * Checks if this particular category fragment matches the specified category ID.
     */
    public boolean canHandleAction(final int categoryId) { return matchesCategory(categoryId); }

    public boolean matchesCategory(final int categoryId) {
        // First compares the resolved category id. Then it falls back to the "CATEGORY/<id>"
        // screen-name format, which still matches when the id lookup gives -1.
        if (getCategoryId() == categoryId) {
            return true;
        }
        return CategoryFragment.categoryTag(categoryId).equals(getScreenName());
    }

    /**
     * Gets category ID associated with this list
     *
     * @return category ID value or -1
     */
    public int getCategoryId() {
        // The first matching branch wins. Any other fragment type returns -1.
        if (this instanceof CategoryFragment) {
            return ((CategoryFragment) this).getCategory().getId();
        } else if (this instanceof WebViewFragment) {
            return ((WebViewFragment) this).getLinkedCategoryId();
        } else if (this instanceof RecyclerFragment) {
            return ((RecyclerFragment) this).getCategory().getId();
        } else if (this instanceof SubDashboardFragment) {
            return ((SubDashboardFragment) this).getCategory().getId();
        }
        return -1;
    }

    /**
     * Runs the background fetch only when the app is initialized, the content is shown
     * and the fragment is attached to an activity; {@link #onDataReady()} is the callback.
     */
    public void requestPermissionIfNeeded() {
        // If any condition fails, nothing is fetched and onDataReady is never called.
        if (MallcommApplication.isInitialized() && LoginHelper.getInstance().isContentShown()) {
            if (getActivity() != null) {
                BadgeCounts.fetchBadgesInBackground(getActivity(), this::onDataReady);
            }
        }
    }

    /**
     * Initializes the swipe-to-refresh behavior for this fragment ("Pull Down")
     * This method will automatically link this fragment to the {@link LongSwipeRefreshLayout}
     * component.
     *
     * @param view - root view associated with the fragment
     */
    public void initSwipeRefresh(final View view) {
        swipeRefreshLayout = (LongSwipeRefreshLayout) view.findViewById(R.id.pull_down_refresh);
        if (swipeRefreshLayout != null) {
            // Long refresh is offered only when the fragment is both refreshable and allows long
            // refresh.
            swipeRefreshLayout.setIsLongRefreshAvailable(isRefreshable() && allowsLongRefresh());
            swipeRefreshLayout.setOnRefreshListener(new LongSwipeRefreshLayout.SwipeListener() {
                @Override
                public void onRefresh() {
                    if (BaseFragment.this.isRefreshable()) {
                        BaseFragment.this.refreshData();
                    } else {
                        Logger.warn("MallcommFragment", "Someone is trying to use pull down refresh (SHORT) on not refreshable list!");
                        if (BaseFragment.this.allowsLongRefresh()) {
                            BaseFragment.this.onLongRefresh();
                        } else {
                            Logger.error("MallcommFragment", "Someone is trying to use pull down refresh (LONG) on not refreshable list!");
                            BaseFragment.this.stopRefreshing();
                        }
                    }
                }

                @Override
                public void onLongRefresh() {
                    if (BaseFragment.this.allowsLongRefresh()) {
                        BaseFragment.this.onLongRefresh();
                    } else {
                        Logger.error("MallcommFragment", "Someone is trying to use pull down refresh on not refreshable list!");
                        // Hides the indicator the gesture started, since no refresh will stop it.
                        BaseFragment.this.stopRefreshing();
                    }
                }
            });
        }
    }

    public boolean allowsShortRefresh() {
        return true;
    }

    public void setupRecyclerView(final View rootView, final RecyclerView recyclerView) {
        initSwipeRefresh(rootView);
        if (swipeRefreshLayout != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Pulling is disabled during drag and fling so scrolling cannot trigger a
                    // refresh. Returning to idle re-enables it, which also undoes any earlier
                    // enableSwipeRefresh(false).
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        setSwipeRefreshEnabled(false);
                    } else {
                        setSwipeRefreshEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Enables or disables refreshing for this fragment. This method does NOT
     * complete the refreshing (see startRefreshing and stopRefreshing)
     */
    public void enableSwipeRefresh(final boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Enables or disables the swipe refresh; used while the list is being scrolled.
     */
    public void setSwipeRefreshEnabled(final boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    public void handleMenuAction(final MenuHelper.MenuAction menuAction) {
        // Only Refresh is handled; other actions are ignored. This does not check isRefreshable
        // itself; only canHandleMenuAction does.
        switch (menuAction) {
            case Refresh:
                refreshData();
                break;
        }
    }

    public boolean canHandleMenuAction(final MenuHelper.MenuAction menuAction) {
        switch (menuAction) {
            case Refresh:
                return isRefreshable();
        }
        return false;
    }

    /**
     * Data refresh in the fragment is a CUSTOM task that has to be implemented by the subclass
     */
    public void refreshData() {
        // base refresh does NOT perform refresh but child fragments will have different
        // implementations. make sure to call super as well after you are done with custom
        // refresh activities
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }


    public void setListState(final NavigationTarget listState) {
        this.listState = listState;
    }

    public void updateToolbar() {
        final MainActivity activity = MainActivity.getCurrentInstance();
        if (activity != null) {
            // The data state goes to handleAlert first. When it returns true, the title is left
            // untouched.
            if (!activity.handleAlert(getDataState())) {
                String headerTitle = null;
                if (isRootScreen()) {
                    activity.clearActionBar();
                } else {
                    headerTitle = getHeaderTitle();
                }
                // A null title (root screen, or no header set) leaves the previous title text in
                // place.
                if (headerTitle != null) {
                    activity.setTitleText(headerTitle);
                }
            }
        }
    }

    public void startRefreshing() {
        Logger.debug("MallcommFragment", "startRefreshing");

        // With its own layout the fragment shows its own spinner. Otherwise it uses the activity's
        // indicator.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshing();
        } else {
            final MainActivity activity = MainActivity.getCurrentInstance();
            if (activity != null) {
                activity.startRefreshing();
            }
        }
    }

    public void stopRefreshing() {
        Logger.debug("MallcommFragment", "stopRefreshing");

        // Stopping hides both indicators, whichever one startRefreshing showed.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.hideRefreshing();
        }

        final MainActivity activity = MainActivity.getCurrentInstance();
        if (activity != null) {
            activity.stopRefreshing();
        }

    }

    public void setHeaderTitle(final String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Touches the toolbar only while attached and, in a pager, only for the page shown.
        if (isAdded() && getUserVisibleHint()) {
            updateToolbar();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);

        // Only becoming visible updates the toolbar; being hidden changes nothing.
        if (visible) {
            updateToolbar();
        }
    }



}
