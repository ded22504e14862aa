/*
 * Hosts the app's main screen: on creation it lays out the view, builds the action bar, shows
 * progress, starts an asynchronous authentication task and registers for EventBus events. A config
 * reload (checkSession) ends in onAuthStatus, which builds the bottom bar controller; that
 * controller also supplies the navigation controller used for back handling and the action bar's
 * left button. Menu item visibility is recomputed through refreshActionBar and isActionEnabled
 * whenever the current fragment changes or a subscribed event arrives. A static field exposes the
 * live activity, and fragments opened through the show methods are held in weak references so
 * later callbacks can reach them without keeping them alive. An intent carrying a parcelled
 * PendingAction is processed once, and only after a current fragment has been set.
 */
package com.fenvaza.mallcomm;

import app.res.BaseActivity;
import app.res.DelayedAction;

import app.menu.FragmentAction;
import menu.PendingAction;
import app.menu.MenuLabel;
import app.menu.TabBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.fragments.BaseFragment;
import app.fragments.EmptyFragment;
import app.fragments.SettingsFragment;
import app.fragments.WebViewFragment;

import dashboard.DashboardPlusFragment;

import search.SearchFragment;

import app.profile.MyProfileFragment;

import app.dashboard.DashboardFragment;

import app.contacts.InviteContactsFragment;

import app.screens.FavouritesFragment;
import app.screens.NotificationsListFragment;

import app.sidebar.SideBarFragment;

import badges.BadgeCounts;

import tasks.AuthProfileTask;
import tasks.LoginTask;
import tasks.TaskRunner;

import app.push.PushHandler;

import usage.UsageTracker;

import detail.DetailFragment;

import listitems.FilterViewModel;

import app.network.ApiResponse;

import app.handlers.SimpleHandler;

import com.fenvaza.mallcomm.MenuHelper.MenuAction;
import com.fenvaza.mallcomm.api.managers.ConfigManager;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.BottomBarController;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private static MainActivity instance = null;
    /**
     * Incremented for every PendingIntent. PendingIntents whose intents differ only in extras
     * match each other, so with FLAG_UPDATE_CURRENT a shared request code would overwrite an
     * earlier action's extras.
     */
    private static int pendingIntentRequestCode = 0;

    /**
     * Each reference is replaced by its show method. get() returns null before that method has run
     * and once the fragment has been collected, so every reader checks for null.
     */
    private WeakReference dashboardRef = new WeakReference(null);
    private WeakReference scannerRef = new WeakReference(null);
    private WeakReference detailRef = new WeakReference(null);
    private WeakReference documentRef = new WeakReference(null);
    private WeakReference contactsRef = new WeakReference(null);
    private WeakReference profileRef = new WeakReference(null);
    private WeakReference settingsRef = new WeakReference(null);
    private WeakReference notificationsRef = new WeakReference(null);

    /**
     * Set only through setCurrentFragment. Menu enablement, permission and activity results, and
     * pending-intent handling all read it.
     */
    private BaseFragment currentFragment;
    private ActionBarView actionBar;
    /**
     * Null until onCreateOptionsMenu runs. refreshActionBar skips all menu work while it is null.
     */
    MenuHelper menuHelper;
    /**
     * Created together with navigationController in updateBottomBar, and null until config
     * supplies a tab bar. That is why every user checks for null.
     */
    private BottomBarController bottomBarManager;
    private NavigationController navigationController;
    /**
     * Cleared by setIntent and set before an intent is processed. The intent is therefore consumed
     * once even though both onResume and setCurrentFragment call handlePendingIntent.
     */
    private boolean pendingIntentHandled = false;

    /**
     * OK on the error alert retries the whole session check, config reload included.
     */
    private void onDialogConfirmed(DialogInterface dialogInterface, int i) {
        checkSession();
    }

    /**
     * Chooses the left button: a back arrow when the controller reports one, otherwise a home icon
     * when the stack can pop, otherwise no buttons. Does nothing before updateBottomBar has
     * created the controller.
     */
    private void updateActionBar() {
        if (navigationController != null) {
            navigationController.hasBackButton();

            if (actionBar != null) {
                if (navigationController.hasBackButton()) {
                    actionBar.addButton(new ActionBarButton.ActionBarButtonItem(getString(R.string.back_button), R.drawable.left_arrow, v -> onBackButtonClick(v) ));
                } else if (navigationController.canPop()) {
                    actionBar.addButton(new ActionBarButton.ActionBarButtonItem("", R.drawable.loop, v -> onHomeButtonClick(v) ));
                } else {
                    actionBar.clearButtons();
                }
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they make this activity
        // the sole one in a fresh task, for example after login or logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Returns null before onCreate and after onDestroy, logging a warning, so callers must check
     * the result.
     */
    public static synchronized MainActivity getInstance() {
        if (instance == null) {
            Logger.warn("MainActivity", "getInstance(), MainActivity is null");
        }

        return instance;
    }

    /**
     * All three aliases delegate to getInstance.
     */
    public static MainActivity getInstance2() { return getInstance(); }
    public static MainActivity getCurrentInstance() { return getInstance(); }
    public static MainActivity getRunningInstance() { return getInstance(); }

    public static Intent createPendingActionIntent(Context context, PendingAction action) {
        Intent intent = new Intent(context, MainActivity.class);
        // setPackage keeps the intent limited to this app. With SINGLE_TOP, an existing top
        // instance receives it in onNewIntent instead of a new activity being created.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same key is read back in handlePendingIntent, which casts the extra to
        // PendingAction.
        intent.putExtra("EXTRA_PENDING_ACTION", action);

        return intent;
    }

    public static String buildLinksUrl() {
        // Concatenates the base address, the path and the device ID. A base ending in "/" would
        // therefore yield a double slash before "app".
        return MallcommApplication.getAppString(R.string.link_base_address) +
                "/app/links/" + DeviceHelper.getDeviceId();
    }

    public static PendingIntent createPendingIntent(PendingAction action) {
        MallcommApplication app = MallcommApplication.getInstance();
        Intent intent = createPendingActionIntent(app, action);
        // FLAG_IMMUTABLE is added only from API 23, where the constant exists. Older devices get
        // FLAG_UPDATE_CURRENT alone.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getActivity(app, pendingIntentRequestCode++, intent, flags);
    }

    // -------------------------------------------------------------------------
    // Setup & lifecycle methods
    // -------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("MainActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView: initActionBar looks up the action bar view by id, and a null
        // result would throw on setLogoCentering.
        initActionBar();

        // Assigned before authentication starts, so code reached from the auth task can find the
        // activity through getInstance.
        instance = this;
        // Progress stays visible until stopRefreshing runs, which happens in onAuthStatus, logout
        // or onDestroy.
        startRefreshing();
        authenticate();

        // From here on, the three @Subscribe methods receive events on the main thread. onDestroy
        // unregisters so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Also called by hand from initActionBar with a PopupMenu's menu. In that case menuHelper
        // wraps a menu that ActionBarView renders through refreshMenu.
        this.menuHelper = new MenuHelper(menu);

        // Display menu icons in actionbar tint color
        for (int i = 0, count = menu.size(); i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item == null) {
                continue;
            }

            Drawable icon = item.getIcon();
            if (icon != null) {
                // Drawables loaded from one resource share state, so without mutate() the tint
                // would leak into other uses of the same icon.
                icon.mutate();
                icon.setColorFilter(getResources().getColor(R.color.actionbard_icon_tint), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Applies the current enablement rules to the freshly inflated items.
        refreshActionBar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                handleBack();
                break;

            default:
                // Ids with no matching MenuAction yield null and are ignored. The super result is
                // returned in every case.
                MenuAction action = MenuAction.fromMenuId(itemId);

                if (action != null) {
                    onActionSelected(action);
                }
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        Logger.debug("MainActivity", "onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Logger.debug("MainActivity", "onRestart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        Logger.debug("MainActivity", "onResume");
        super.onResume();
        UsageTracker.getInstance().resume();
        // Returns early when no fragment is set yet. setCurrentFragment retries later.
        handlePendingIntent();
    }

    @Override
    protected void onPause() {
        Logger.debug("MainActivity", "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.debug("MainActivity", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("MainActivity", "onDestroy");
        // Dismisses any progress still showing before the window goes away.
        stopRefreshing();
        EventBus.getDefault().unregister(this);

        super.onDestroy();

        // Cleared only when this is still the registered instance, so a newer activity created
        // before this one was destroyed is not wiped.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Each of the three subscribers ignores its payload and only recomputes the action bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterViewModel model) {
        refreshActionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuAction event) {
        refreshActionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleHandler event) {
        refreshActionBar();
    }

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------

    public void setDefaultTitle() {
        if (actionBar != null) {
            // The first argument is the logo URL. The next two are the app name and subtitle
            // strings.
            actionBar.setTitles(MallHelper.getNavbarLogoUrl(), getString(R.string.app_name), getString(R.string.app_subtitle));
        }
    }

    @Override
    public boolean isEventEnabled(TaskRunner.TaskType taskType) {
        // Only PluginDataSubmit is enabled; every other task type returns false.
        switch (taskType) {
            case PluginDataSubmit:
                return true;
        }
        return false;
    }

    public void checkSession() {
        /*
            Reload Configuration first
         */
        startRefreshing();
        // Progress shown above is dismissed in onAuthStatus once the config response arrives,
        // whether it succeeded or failed.
        ConfigManager.getInstance().load(response -> onAuthStatus(response));
    }

    public void setCurrentFragment(BaseFragment current) {
        // Refreshes the menus for the new fragment, then runs any pending intent that was deferred
        // while no fragment was set.
        Logger.debug("MainActivity", "Change actual Fragment to: " + (current == null ? "(null)" : current.getScreenName()));
        currentFragment = current;
        refreshActionBar();

        handlePendingIntent();
    }

    public boolean isActionEnabled(MenuAction action) {
        switch (action) {
            // Search is shown when the fragment handles it itself, or when a boolean setting read
            // by id is on and canSearch passes.
            case Search: {
                BaseFragment fragment = this.currentFragment;
                if ((fragment != null && fragment.canHandleMenuAction(MenuAction.Search)) ||
                        (MallcommApplication.getBoolean(2130968578) && canSearch())) {
                    return true;
                }

                break;
            }

            // Notifications have no fragment path: they depend only on a boolean setting and
            // canSearch.
            case Notifications: {
                if (MallcommApplication.getBoolean(2130968579) && canSearch()) {
                    return true;
                }

                break;
            }

            case MoreMenu:
                return canShowMoreMenu();

            case Refresh:
                return canRefresh();

            default: {
                // Any other action is enabled only if the current fragment accepts it; with no
                // fragment it is disabled.
                BaseFragment fragment = this.currentFragment;
                if (fragment != null && fragment.canHandleMenuAction(action)) {
                    return true;
                }

                break;
            }
        }

        return false;
    }

    public boolean canShowMoreMenu() {
        BaseFragment fragment = this.currentFragment;
        // Only dashboard screens qualify, and only when the bottom bar reports that it has no
        // more-menu of its own.
        if ((fragment instanceof DashboardFragment || fragment instanceof DashboardPlusFragment) && bottomBarManager != null && bottomBarManager.hasNoMoreMenu()) {
            return true;
        }

        return false;
    }

    public boolean canRefresh() {
        BaseFragment fragment = this.currentFragment;
        // Web views are always refreshable; empty screens only when they say so.
        return (fragment instanceof WebViewFragment || (fragment instanceof EmptyFragment && fragment.isRefreshable()));
    }

    /**
     * Search returns early, so the fragment is not handed Search twice. Notifications and MoreMenu
     * break out of the switch instead, so after opening their screen the action is still passed to
     * the current fragment.
     */
    public void onActionSelected(MenuAction action) {
        switch (action) {
            case Search:
                if (this.currentFragment != null && this.currentFragment.canHandleMenuAction(MenuAction.Search)) {
                    this.currentFragment.handleMenuAction(MenuAction.Search);
                } else if (canSearch()) {
                    addTitleFragment(new NavigationTarget(), null);
                }

                return;

            case Notifications: {
                showNotificationsFragment(new NavigationTarget(), null);

                break;
            }

            case MoreMenu:
                NavigationTarget target = new NavigationTarget();
                // "$LOGO$" is the same marker setTitleText turns into the default title.
                FragmentAction.MORE_MENU.open(target, "$LOGO$", 0, 0);
                break;
        }

        if (this.currentFragment != null) {
            this.currentFragment.handleMenuAction(action);
        }
    }

    public boolean canSearch() {
        // All three state checks must pass, and the current fragment must also allow a short
        // refresh. With no fragment the result is false.
        boolean canSearch = AppState.getInstance().isLoggedIn() && AppState.getInstance().isRegistered() && AppState.isReady();

        if ((canSearch) && (this.currentFragment != null)) {
            return this.currentFragment.allowsShortRefresh();
        }

        return false;
    }

    public void logout() {
        stopRefreshing();

        // finish() after starting the logout screen takes this activity off the back stack.
        LogoutActivity.start(this);
        finish();
    }

    public void authenticate() {
        // Login state is reset first so the new task starts from a clean state.
        // registerSessionListener runs as the task's callback.
        LoginHelper.reset();
        runAuthTask(this::registerSessionListener);
    }

    public void runAuthTask(LoginTask.LoginCallback callback) {
        Logger.debug("MainActivity", "run authentication task");
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new AuthProfileTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setTitleText(String titleText) {
        refreshActionBar();

        if (actionBar != null) {
            // For example, "  $LOGO$ " and "" both show the default title, and "Offers" is shown
            // as is. A null title throws at trim().
            if (titleText.trim().equals("$LOGO$")) {
                setDefaultTitle();
            } else if (titleText.length() > 0) {
                actionBar.setTitle(titleText);
            } else {
                setDefaultTitle();
            }
        }
    }

    public boolean handleAlert(MenuLabel label) {
        if ((actionBar != null) && (label != null)) {
            // A subtitle goes into the first setTitles slot, the one setDefaultTitle fills with
            // the logo URL. The label text goes into the third slot.
            if (label.hasSubtitle()) {
                refreshActionBar();
                actionBar.setTitles(label.getSubtitle(), null, label.getText());
                return true;
            } else if (label.hasText()) {
                refreshActionBar();
                actionBar.setTitle(label.getText());
                return true;
            }
        }

        // Returns false when there is no action bar, the label is null, or the label has neither a
        // subtitle nor text.
        return false;
    }

    private void handleBack() {
        // Pops the stack when possible; otherwise the press goes through onBackPressed to the
        // controller.
        if ((navigationController != null) && (navigationController.canPop())) {
            navigationController.pop();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the system's default finish-on-back never runs here. Before a
        // controller exists, back does nothing.
        if (navigationController != null) {
            navigationController.handleBackPress();
        }
    }

    private void onBackButtonClick(View view) {
        handleBack();
    }

    private void onHomeButtonClick(View view) {
        handleBack();
    }

    public void copyLinkToClipboard() {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            String url = buildLinksUrl();
            ClipData clip = ClipData.newPlainText("link", url);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, MallcommApplication.getAppText(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshActionBar() {
        updateActionBar();

        // Bitwise | rather than || so every applyFilter call runs even after one returns true. The
        // bar is re-rendered only if at least one call returns true.
        if (menuHelper != null &&
                (menuHelper.applyFilter(this::isActionEnabled, MenuAction.Search)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Refresh)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.MoreMenu)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Share)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Document)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Orders)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Notifications)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Done)
                        | menuHelper.applyFilter(this::isActionEnabled, MenuAction.Cancel)
                ) && actionBar != null) {
            Logger.debug("MainActivity", "refreshActionBar");
            actionBar.refreshMenu(this, menuHelper.getMenu());
        }
    }

    public void initActionBar() {
        actionBar = findViewById(R.id.action_bar);
        // The flag comes from a boolean setting read by id.
        actionBar.setLogoCentering(MallcommApplication.getBoolean(2130968602));

        if (menuHelper == null) {
            // The PopupMenu, with no anchor view, serves only to obtain a Menu instance before the
            // system creates the options menu.
            PopupMenu popupMenu = new PopupMenu(this, null);
            onCreateOptionsMenu(popupMenu.getMenu());
        }

        refreshActionBar();
    }

    public boolean onKeyboardShown() {
        // Both keyboard methods return false when no bottom bar exists; otherwise they return the
        // controller's result.
        return bottomBarManager != null && bottomBarManager.hideBar();
    }

    public boolean onKeyboardHidden() {
        return bottomBarManager != null && bottomBarManager.restoreIfHidden();
    }

    public void startRefreshing() {
        Logger.debug("Refreshing", "startRefreshing: ");
        // Progress display is inherited from BaseActivity.
        showProgress();
    }

    public void stopRefreshing() {
        Logger.debug("Refreshing", "stopRefreshing: ");
        dismissProgress();
    }

    public void registerSessionListener() {
        LoginHelper.getInstance().dispatchLoginAction(this);
    }

    public void clearActionBar() {
        if (actionBar != null) {
            actionBar.clear();
        }
    }

    public void clearBottomBarSelection() {
        if (bottomBarManager != null) {
            bottomBarManager.reload();
        }
    }

    public void resetBottomBar() {
        if (bottomBarManager != null) {
            bottomBarManager.refresh();
        }
    }

    public void updateBottomBar(TabBar menu) {
        Logger.debug("MainActivity", "Update Bottom Bar");
        // Compares by identity: a reload returning the same TabBar object is skipped, while a new
        // object with equal contents rebuilds the bar.
        if ((bottomBarManager != null) && (bottomBarManager.getTabs() == menu)) {
            Logger.debug("MainActivity", "Update Bottom Bar: already done");
            return;
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        FrameLayout fragmentContainer = findViewById(R.id.container);

        bottomBarManager = new BottomBarController();
        // The new controller's navigation controller replaces the old one, so back handling and
        // action bar buttons follow the new tabs.
        navigationController = bottomBarManager.attachTo(this, actionBar, drawerLayout, fragmentContainer, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Forwarded to the current fragment only; fragments opened elsewhere do not receive
            // the result.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 400: {
                // Only the first permission and result are checked. The camera is opened only if
                // the profile screen is still current when the result arrives.
                if (permissions.length >= 1 &&
                        permissions[0].equals(Manifest.permission.CAMERA) &&
                        grantResults.length >= 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        currentFragment instanceof MyProfileFragment) {
                    MyProfileFragment profile = (MyProfileFragment)currentFragment;
                    profile.openCamera2();
                }

                break;
            }

            case 500: {
                if (permissions.length >= 1 &&
                        permissions[0].equals(Manifest.permission.READ_CONTACTS) &&
                        grantResults.length >= 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reaches the contacts screen through the reference that showContactsFragment
                    // keeps while that screen is alive.
                    InviteContactsFragment settings = (InviteContactsFragment)settingsRef.get();
                    if (settings != null) {
                        settings.loadContacts();
                    }

                }
                break;
            }

            case 200: {
                // Request 200 re-runs the login dispatch whether or not the permission was
                // granted.
                registerSessionListener();
                break;
             }
        }

    }

    public void notifyContactsUpdate() {
        // Each target is updated only if its weak reference still resolves.
        MyProfileFragment contacts = (MyProfileFragment)contactsRef.get();
        if (contacts != null) {
            contacts.clearAvatar();
        }

        DetailFragment profile = (DetailFragment)profileRef.get();
        if (profile != null) {
            profile.refresh();
        }
    }

    public void onAvatarPickCancelled() {
        MyProfileFragment contacts = (MyProfileFragment)contactsRef.get();
        if (contacts != null) {
            contacts.refreshAvatar();
        }
    }

    public void onUsageStart() {
        Logger.debug("STARTING", "Start usage");
        // Starting usage triggers the same config reload as a manual session check.
        checkSession();
    }

    // -------------------------------------------------------------------------
    // Behavior methods
    // -------------------------------------------------------------------------

    public void addTitleFragment(NavigationTarget target, String title) {
        // A new search screen is created on every call and nothing keeps a reference to it.
        target.show(SearchFragment.newInstance(title));
    }

    public void showProfileFragment(NavigationTarget target, String title) {
        BaseFragment fragment = new DetailFragment();
        fragment.setHeaderTitle(title);

        profileRef = new WeakReference<>(fragment);
        // The local variable keeps the fragment strongly reachable, so get() returns it here.
        target.show((BaseFragment)profileRef.get());
    }

    public void showSearchFragment(NavigationTarget target, String title) {
        FavouritesFragment fragment = FavouritesFragment.newInstance(title);

        detailRef = new WeakReference<>(fragment);
        target.show(fragment);
    }

    public void showOrdersFragment(NavigationTarget target) {
        DashboardFragment fragment = new DashboardFragment();

        dashboardRef = new WeakReference<>(fragment);
        target.show(fragment);
    }

    public void showScannerFragment(NavigationTarget target, String title) {
        MyProfileFragment fragment = MyProfileFragment.newInstance(title);

        contactsRef = new WeakReference<>(fragment);
        target.show(fragment);
    }

    public void showNotificationsFragment(NavigationTarget target, String title) {
        NotificationsListFragment fragment = NotificationsListFragment.newInstance(title);

        documentRef = new WeakReference<>(fragment);
        target.show(fragment);
    }

    public void showSettingsFragment(NavigationTarget target) {
        // Reuses the settings screen while its reference is alive and creates one only when it is
        // absent or collected.
        SettingsFragment settings = (SettingsFragment)notificationsRef.get();
        if (settings == null) {
            settings = new SettingsFragment();
            notificationsRef = new WeakReference<>(settings);
        }

        target.show(settings);
    }

    public void showContactsFragment(String title, NavigationTarget target) {
        InviteContactsFragment contacts = (InviteContactsFragment)settingsRef.get();
        if (contacts == null) {
            contacts = new InviteContactsFragment();
            settingsRef = new WeakReference<>(contacts);
        }

        // The title is applied on every call, including when a cached instance is reused.
        contacts.setTitle(title);
        target.show(contacts);
    }

    public void showDashboardFragment(NavigationTarget target) {
        SideBarFragment fragment = new SideBarFragment();

        scannerRef = new WeakReference<>(fragment);
        target.show(fragment);
    }

    public void refreshFragments() {
        MyProfileFragment contacts = (MyProfileFragment)contactsRef.get();
        if (contacts != null) {
            contacts.refreshAvatar();
        }

        DetailFragment profile = (DetailFragment)profileRef.get();
        if (profile != null) {
            profile.reload();
        }
    }

    public void resetFragment() {
        if (currentFragment != null) {
            BaseFragment fragment = this.currentFragment;
            // Lets the current fragment request any permissions it needs. With no fragment, badge
            // counts are fetched instead.
            fragment.requestPermissionIfNeeded();
        } else {
            BadgeCounts.fetchBadgesAsync();
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent must be processed, so the consumed flag is cleared here.
        pendingIntentHandled = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("MainActivity", "New Intent");
        // Without setIntent, getIntent would keep returning the intent the activity started with.
        setIntent(intent);
        handlePendingIntent();
    }

    private void handlePendingIntent() {
        // Checked before the flag so an intent that arrives before any fragment exists is not
        // marked handled too early.
        if (currentFragment == null) {
            return;
        }

        Logger.debug("MainActivity", "handlePendingIntent");
        if (pendingIntentHandled) {
            return;
        }

        pendingIntentHandled = true;
        Intent intent = getIntent();

        if (intent.hasExtra("EXTRA_PENDING_ACTION")) {
            PendingAction action = (PendingAction)intent.getParcelableExtra("EXTRA_PENDING_ACTION");
            // When the action applies, it consumes the intent. Otherwise the intent falls through
            // to push handling and queued delayed actions, as does an intent with no pending
            // action.
            if ((action != null) && (action.apply(new NavigationTarget()))) {
                return;
            }
        }

        PushHandler.getInstance().handle(this, intent);
        DelayedAction.runPending(this);
    }

    private void onAuthStatus(ApiResponse response) {
        TabBar tabs = ConfigManager.getInstance().getTabBar();
        // A tab bar from config builds the bottom bar even if the response is an error. Without
        // one, an error shows a retry alert and any other response handles its own error.
        if (tabs != null) {
            updateBottomBar(tabs);
        } else if (response.isError()) {
            AlertDialogs.showOkAlert(this, (dialogInterface, i) -> onDialogConfirmed(dialogInterface, i));
        } else {
            response.handleError(this);
        }

        stopRefreshing();
    }
}
