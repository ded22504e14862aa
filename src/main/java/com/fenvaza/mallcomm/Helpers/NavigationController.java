/*
 * Keeps the app's single tab navigation state: each configured tab gets a TabFragment held only
 * through a weak reference, plus lookups from selection index and from FragmentAction to tab
 * position. Selecting a tab goes through selectTabIndex to changePosition, which records the
 * position in a short history, finds or rebuilds the tab's fragment and hands it to
 * switchFragment. switchFragment then posts commitFragment, which places the fragment in the
 * activity container. Back handling, side bar toggling and action dispatch all read
 * currentPosition and currentFragment. initialize must run before getInstance returns anything,
 * and configureTab must be called for every tab before tabs are selected.
 */
package com.fenvaza.mallcomm.Helpers;

import app.menu.FragmentAction;
import app.menu.TabItem;

import app.fragments.BaseFragment;
import app.fragments.TabFragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.ConfigManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.api.managers.StandardMenuManager;
import com.fenvaza.mallcomm.views.ActionBarView;

import tasks.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NavigationController {
    /**
     * Set only by initialize, so it stays null until then and is replaced on each call.
     */
    private static NavigationController instance;
    /**
     * Updated only when a posted commit runs, not at the moment a switch is requested.
     */
    private TabFragment currentFragment;
    /**
     * Positions in visit order, oldest first; setCurrentPosition keeps it at no more than 11
     * entries.
     */
    private List history;
    private DrawerController sideBar;
    /**
     * Maps the index passed to selectTab and forceSelectTab to a tab position, as filled by
     * configureTab.
     */
    private final HashMap tabPositions;
    private HashMap positionsByType;
    private ArrayList tabs;
    /**
     * Weak references to tab fragments in configureTab call order; a collected or cleared entry is
     * rebuilt on demand by getTabFragment.
     */
    private ArrayList fragments;
    /**
     * Stays -1 until the first selection, so it never matches a real tab position before then.
     */
    private int currentPosition = -1;
    private BottomBarController tabController;

    private NavigationController(ActionBarView actionBarView, DrawerLayout drawerLayout, BottomBarController bottomBarController) {
        this.history = new LinkedList();
        // A drawer controller is created only for an enabled standard menu with auto height;
        // otherwise the drawer layout's lock mode is set below and every later sideBar check falls
        // through.
        if (StandardMenuManager.getInstance().isEnabled() && StandardMenuManager.getInstance().isHeightAuto()) {
            this.sideBar = new DrawerController(actionBarView, drawerLayout, StandardMenuManager.getInstance().getWidth());
        }
        if (this.sideBar == null) {
            drawerLayout.setDrawerLockMode(1);
        }
        this.tabPositions = new HashMap();
        this.positionsByType = new HashMap();
        this.tabs = new ArrayList();
        this.fragments = new ArrayList();
        this.tabController = bottomBarController;
    }

    private TabFragment createTabFragment(int i) {
        // Replaces the slot in place so the indexes of other tabs do not shift; i must lie within
        // both fragments and tabs.
        this.fragments.remove(i);
        TabFragment tabFragment = new TabFragment();
        tabFragment.setTabPosition(i);
        tabFragment.setMenuChild((TabItem) this.tabs.get(i));
        this.fragments.add(i, new WeakReference(tabFragment));
        return tabFragment;
    }

    /**
     * Returns true only on a real change, so reselecting the same tab is not recorded. The cap
     * check runs before adding: at 11 entries the oldest is dropped and the new one added, keeping
     * 11.
     */
    private boolean setCurrentPosition(int i) {
        if (this.currentPosition != i) {
            this.currentPosition = i;
            if (this.history.size() > 10) {
                this.history.remove(0);
            }
            this.history.add(Integer.valueOf(i));
            return true;
        }
        return false;
    }

    /**
     * Synchronized against concurrent switches; the current tab's state is saved first, then the
     * transaction is posted to a Handler on the calling thread's looper and runs later.
     */
    private synchronized void switchFragment(final TabFragment tabFragment) {
        final MainActivity mainActivity = MainActivity.getInstance2();
        if (mainActivity != null) {
            if (this.currentFragment == tabFragment) {
                Logger.logWarning("NavigationManager", "TabFragment already open.");
                return;
            }
            if (tabFragment == null) {
                Logger.logWarning("NavigationManager", "Someone was trying to open null fragment.");
                return;
            }
            Logger.logDebug("NavigationManager", "TabFragment changing to: " + tabFragment.getScreenName());
            if (this.currentFragment != null) {
                Logger.logDebug("NavigationManager", "TabFragment save sate of: " + this.currentFragment.getScreenName());
                this.currentFragment.onSaveInstanceState2(new Bundle());
                this.currentFragment.saveCurrentState();
            }
            // Because currentFragment changes only inside commitFragment, a second call made
            // before this post runs still compares against the old fragment.
            new Handler().post(() -> commitFragment(tabFragment, mainActivity));
        }
    }

    /**
     * Returns the first enabled tab. With no enabled tab it reports an error and falls back to 0,
     * even though that tab is disabled too.
     */
    private int getDashboardPosition() {
        for (int i = 0; i < this.tabs.size(); i++) {
            if (((TabItem) this.tabs.get(i)).menuItem.isEnabled()) {
                return i;
            }
        }
        MallcommApplication.reportException(new Error("App has no dashboard"));
        return 0;
    }

    public static NavigationController create(ActionBarView actionBarView, DrawerLayout drawerLayout, BottomBarController bottomBarController) {
        return initialize(actionBarView, drawerLayout, bottomBarController);
    }

    public static synchronized NavigationController getInstance() {
        return instance;
    }

    /**
     * Each call builds a fresh controller and replaces the shared one; earlier tab configuration
     * is not carried over.
     */
    public static synchronized NavigationController initialize(ActionBarView actionBarView, DrawerLayout drawerLayout, BottomBarController bottomBarController) {
        NavigationController navigationController;
        navigationController = new NavigationController(actionBarView, drawerLayout, bottomBarController);
        instance = navigationController;
        return navigationController;
    }

    // Recreates the tab fragment when it was collected, or when forced and it is not showing its empty state.
    private TabFragment getTabFragment(int i, boolean z) {
        if (this.fragments.get(i) != null) {
            TabFragment tabFragment = (TabFragment) ((WeakReference) this.fragments.get(i)).get();
            return tabFragment != null ? (z ? !tabFragment.showsEmptyState() : z) ? createTabFragment(i) : tabFragment : createTabFragment(i);
        }
        return null;
    }

    private void commitFragment(TabFragment tabFragment, MainActivity mainActivity) {
        // The history tag is the position plus the screen name, for example "2:Offers" for
        // position 2; it is set on the fragment and passed to the transaction so both carry the
        // same value.
        String str = this.currentPosition + ":" + tabFragment.getScreenName();
        Logger.logDebug("NavigationManager", "TabFragment history tag with position: " + str);
        tabFragment.setHistoryTag(str);
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, tabFragment, tabFragment.getScreenName());
        transaction.addToBackStack(tabFragment.getHistoryTag());
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        // currentFragment is assigned only after the manager call, and the activity is given the
        // tab's previous fragment, which may be null for a fresh tab.
        this.currentFragment = tabFragment;
        mainActivity.setCurrentFragment(tabFragment.getPreviousFragment());
    }

    private void selectTabIndex(int i, boolean z) {
        DrawerController drawerController = this.sideBar;
        if (drawerController != null && drawerController.isDrawerOpen()) {
            this.sideBar.closeDrawer();
        }
        // Unknown indexes are ignored, so selecting an unconfigured tab does nothing beyond
        // closing the drawer.
        Integer num = (Integer) this.tabPositions.get(i);
        if (num != null) {
            changePosition(num.intValue(), z);
        }
    }

    private void changePosition(int i, boolean z) {
        DrawerController drawerController = this.sideBar;
        if (drawerController != null && drawerController.isDrawerOpen()) {
            this.sideBar.closeDrawer();
        }
        // Proceeds when the position changed or when forced; when forced, getTabFragment rebuilds
        // the tab unless it shows its empty state. The Reviews task runs only when the alerts task
        // did not.
        if (setCurrentPosition(i) || z) {
            switchFragment(getTabFragment(this.currentPosition, z));
            if (!TaskRunner.runTaskWithLimit(TaskRunner.TaskType.AppAlertsTask, MainActivity.getInstance2())) {
                TaskRunner.runTaskWithLimit(TaskRunner.TaskType.Reviews, MainActivity.getInstance2());
            }
            LoginHelper.getInstance().recordActionEnd();
        }
    }

    public NavigationTarget getDashboardTarget() {
        return getTarget(getDashboardPosition());
    }

    NavigationTarget getTarget(int i) {
        // The bottom bar is asked to select only a valid tab other than the current one; the
        // target is returned even for -1 or the current tab.
        if (i >= 0 && i != this.currentPosition) {
            this.tabController.selectTab(i);
        }
        return new NavigationTarget(i);
    }

    public boolean shouldShowSideBarHint() {
        // Must be called once a position is selected, since isTabAvailable indexes tabs directly
        // and -1 is out of range. True only when the standard menu is enabled and no side bar item
        // exists in the config or the more menu.
        if (isTransitioning() || !isTabAvailable(this.currentPosition)) {
            return false;
        }
        return (!StandardMenuManager.getInstance().isEnabled() || ConfigManager.getInstance().hasItem(FragmentAction.SIDE_BAR) || MoreMenuManager.getInstance().containsItem(FragmentAction.SIDE_BAR)) ? false : true;
    }

    public boolean isTransitioning() {
        TabFragment tabFragment = this.currentFragment;
        return tabFragment != null && tabFragment.hasMultipleFragments();
    }

    void replaceFragmentInTab(int i, BaseFragment baseFragment) {
        Logger.logDebug("Target", "Try to change fragment in Tab: " + i + " with Fragment: " + baseFragment.getScreenName());
        // Reuses the live tab fragment, creating one only if the reference was collected; null
        // only when the slot itself is null.
        TabFragment tabFragment = getTabFragment(i, false);
        if (tabFragment != null) {
            tabFragment.changeFragment(baseFragment);
        } else {
            Logger.logDebug("Target", "Couldn't find TabFragment for positions: " + i);
        }
    }

    /**
     * i is the selection index and i2 the tab position. fragments is appended while tabs is
     * inserted at i2, so fragment slots match tab positions only when tabs are configured in
     * ascending position order starting at 0.
     */
    void configureTab(int i, int i2, TabItem tabItem) {
        Logger.logDebug("", "Configure TabFragment[" + i2 + "]: " + i);
        this.tabPositions.put(i, i2);
        // A second tab with the same action overwrites the earlier mapping, so getPositionForType
        // returns the last one configured.
        this.positionsByType.put(tabItem.menuItem.action, Integer.valueOf(i2));
        TabFragment tabFragment = new TabFragment();
        tabFragment.setTabPosition(i2);
        tabFragment.setMenuChild(tabItem);
        this.fragments.add(new WeakReference(tabFragment));
        this.tabs.add(i2, tabItem);
    }

    /**
     * Live tab fragments get the first chance to handle the action, and the first to accept has
     * its tab selected. Otherwise the first tab whose tabType equals i is selected, except that
     * the current tab is reselected only when z or z2 is set; both cases return true. False means
     * nothing matched.
     */
    public boolean navigateTo(int i, boolean z, boolean z2) {
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            TabFragment tabFragment = (TabFragment) ((WeakReference) it.next()).get();
            if (tabFragment != null && tabFragment.dispatchAction(i, z, z2)) {
                if (!this.tabController.isSelected(tabFragment.getTabPosition())) {
                    this.tabController.selectTab(tabFragment.getTabPosition());
                }
                return true;
            }
        }
        Iterator it2 = this.tabs.iterator();
        while (it2.hasNext()) {
            TabItem tabItem = (TabItem) it2.next();
            if (tabItem.menuItem.tabType == i) {
                TabFragment tabFragment2 = this.currentFragment;
                if (tabFragment2 != null && tabFragment2.getTabPosition() == tabItem.position) {
                    if (z || z2) {
                        this.tabController.selectTab(tabItem.position);
                    }
                    return true;
                }
                this.tabController.selectTab(tabItem.position);
                return true;
            }
        }
        return false;
    }

    FragmentAction getTabType(int i) {
        TabItem tabItem;
        // Out-of-range positions and null items give FragmentAction.NULL instead of throwing.
        return (this.tabs.size() <= i || (tabItem = (TabItem) this.tabs.get(i)) == null) ? FragmentAction.NULL : tabItem.menuItem.action;
    }

    int getCurrentPosition() {
        return this.currentPosition;
    }

    public NavigationTarget getCurrentTarget() {
        return new NavigationTarget(getCurrentPosition());
    }

    public NavigationTarget currentTarget() { return getCurrentTarget(); }
    public NavigationTarget getNavigator() { return getCurrentTarget(); }
    int indexOf(FragmentAction fragmentAction) { return getPositionForType(fragmentAction); }
    TabFragment getFragment(int i) { return getTabFragment(i, false); }
    void attach(int i, BaseFragment baseFragment) { replaceFragmentInTab(i, baseFragment); }
    boolean hasPosition(int i) { return this.history.contains(i); }
    int peekPosition(int i) { return getHistoryPosition(i); }
    void navigateTo(int i) { changePosition(i, false); }
    public void select(int i) { selectTab(i); }
    public void deselect(int i) { forceSelectTab(i); }
    public void handleBackPress() { onBackPressed2(); }
    public void goBack() { onBackPressed2(); }
    public boolean canPop() { return isTransitioning(); }

    /**
     * The current tab pops its own stack; true when it did.
     */
    public boolean pop() { return this.currentFragment != null && this.currentFragment.allowsBackNavigation(); }

    /**
     * A back button is wanted when the tab's stack can pop and its top screen is not a root screen.
     */
    public boolean hasBackButton() {
        BaseFragment top = canPop() ? this.currentFragment.getPreviousFragment() : null;
        return top != null && !top.isRootScreen();
    }

    // Offset 0 is the latest history entry, negative offsets go further back.
    public int getHistoryPosition(int i) {
        // Example: history [2, 0, 3] gives 3 for offset 0, 0 for -1, 2 for -2, and -1 for -3 or
        // for any positive offset.
        int last = this.history.size() - 1;
        int size = i + last;
        if (size >= 0 && size <= last) {
            return ((Integer) this.history.get(size)).intValue();
        }
        return -1;
    }

    int getPositionForType(FragmentAction fragmentAction) {
        // Unknown actions map to position 0, which cannot be told apart from a real tab at 0.
        int position = 0;
        if (this.positionsByType.containsKey(fragmentAction)) {
            Integer num = (Integer) this.positionsByType.get(fragmentAction);
            if (num != null) {
                position = num.intValue();
            }
        }
        return position;
    }

    public boolean isTabAvailable(int i) {
        // Throws for positions outside tabs.
        return ((TabItem) this.tabs.get(i)).menuItem.isEnabled();
    }

    public void selectTab(int i) {
        selectTabIndex(i, false);
    }

    /**
     * Order matters: an open drawer is closed first, then the current tab gets to handle back, and
     * the controller acts only when it reports false. At the dashboard an exit dialog is shown;
     * otherwise the dashboard tab is selected.
     */
    public void onBackPressed2() {
        Logger.logDebug("NavigationManager", "onBackPressed()");
        DrawerController drawerController = this.sideBar;
        if (drawerController != null && drawerController.isDrawerOpen()) {
            this.sideBar.closeDrawer();
            return;
        }
        TabFragment tabFragment = this.currentFragment;
        if (tabFragment != null && tabFragment.allowsBackNavigation()) {
            return;
        }
        Logger.logWarning("NavigationManager", "No more fragments in the history.");
        int dashboardPosition = getDashboardPosition();
        int i = this.currentPosition;
        if (dashboardPosition == i) {
            MainActivity mainActivity = MainActivity.getInstance2();
            if (mainActivity != null) {
                AlertDialogs.showExitDialog(mainActivity);
                return;
            }
            return;
        }
        this.tabController.selectTab(dashboardPosition);
    }

    public void toggleSideBar() {
        if (StandardMenuManager.getInstance().isEnabled()) {
            DrawerController drawerController = this.sideBar;
            if (drawerController != null) {
                drawerController.openDrawer();
            } else {
                // Without a drawer controller the side bar opens as a navigation action on the
                // current tab.
                FragmentAction.SIDE_BAR.navigateNoItem(getCurrentTarget(), null, 0, 0);
            }
        }
    }

    /**
     * Pops every live tab's back stack to the given string; collected tabs are skipped.
     */
    public void popBackStackTo(String str) {
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            TabFragment tabFragment = (TabFragment) ((WeakReference) it.next()).get();
            if (tabFragment != null) {
                tabFragment.popBackStackTo(str);
            }
        }
    }

    public void returnTo(String str) { popBackStackTo(str); }

    public void forceSelectTab(int i) {
        selectTabIndex(i, true);
    }

    /**
     * Removes the given fragment from every live tab; it does not deliver a result.
     */
    public void attach(Fragment fragment) {
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            TabFragment tabFragment = (TabFragment) ((WeakReference) it.next()).get();
            if (tabFragment != null) {
                tabFragment.removeFragment(fragment);
            }
        }
    }

    /**
     * Applies only to the current tab when it has no previous fragment: its reference is cleared
     * so the next getTabFragment rebuilds it, then back handling moves to the dashboard or offers
     * the exit dialog.
     */
    boolean popTabIfEmpty(int i) {
        if (this.currentPosition == i) {
            TabFragment tabFragment = this.currentFragment;
            if (tabFragment != null && tabFragment.getPreviousFragment() == null) {
                ((WeakReference) this.fragments.get(i)).clear();
                onBackPressed2();
                return true;
            }
        }
        return false;
    }
}
