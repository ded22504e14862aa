/*
 * Tracks badge counts per category for the current customer and mall by combining two sources. One
 * is stored Badge records, loaded into a map keyed by category id and changed through the
 * increment methods; the other is server counts, held in a separate map. A fetch pulls JSON from
 * the "categories/badges" endpoint, loadCounts replaces the server counts and recalculates every
 * cached BadgeTree, and refreshAndNotify then runs the callback, clears the bottom bar selection
 * on the UI thread and posts a ThemeChangeEvent. Screen and category queries read sums from trees
 * that BadgeTreeCache builds on demand, and tree recalculation takes the locks in the order cache,
 * server counts, stored badges.
 */
package badges;

import app.menu.FragmentAction;
import app.menu.Menu2;
import app.menu.MenuAction;
import app.menu.MenuSection;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;
import tasks.SyncTask;
import tasks.TaskDispatcher;

import com.fenvaza.mallcomm.DataBaseWithORM.Badge;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgeCounts
{
    /**
     * Guarded by its own monitor; trees built or recalculated here call back into
     * getCountForCategory while this lock is held.
     */
    private final BadgeTreeCache categoryCache = new BadgeTreeCache();
    /**
     * Category id to stored Badge, guarded by its own monitor.
     */
    private final SparseArray badges = new SparseArray<>();
    /**
     * Category id to the count from the last server fetch or setCategoryCount; an id missing here
     * counts as 0.
     */
    private final HashMap extraCounts = new HashMap<>();
    private int customerId;
    private int mallId;

    /**
     * Stored badges are loaded only when both ids are positive, so a state without a user or mall
     * starts with an empty map.
     */
    public BadgeCounts()
    {
        AppState currentState = AppState.getInstance();
        customerId = currentState.user.id;
        mallId = currentState.account.localId;

        Logger.log("BadgeCounts", "Init: " + customerId + ", " + mallId);

        if (customerId > 0 && mallId > 0)
        {
            synchronized (badges)
            {
                ArrayList<Badge> list = Badge.loadBadges(customerId, mallId);

                for (Badge badge : list)
                {
                    badges.put(badge.getId(), badge);
                }
            }
        }
    }

    /**
     * Stored count for one category, or 0 when no Badge exists for the id.
     */
    private int getBadgeCount(int id)
    {
        synchronized (badges)
        {
            Badge badge = (Badge)badges.get(id);
            return (badge != null) ? badge.getCount() : 0;
        }
    }

    public static BadgeCounts getInstance()
    {
        // The holder class creates the instance on the first call, and class initialization makes
        // that happen only once.
        return BadgeCountsHolder.get();
    }

    public static void refreshAndNotify(final BadgeCountsCallback callback)
    {
        // The callback runs before the UI work below, on whatever thread called this method.
        if (callback != null)
        {
            callback.onComplete();
        }

        final MainActivity mainActivity = MainActivity.getInstance2();

        if (mainActivity != null)
        {
            // On the main thread clearBottomBarSelection runs directly; from any other thread it
            // is posted with runOnUiThread.
            if (Looper.getMainLooper().getThread() == Thread.currentThread())
            {
                mainActivity.clearBottomBarSelection();
            }
            else
            {
                mainActivity.runOnUiThread(() -> mainActivity.clearBottomBarSelection());
            }
        }

        EventBus.getDefault().post(new ThemeChangeEvent());
    }

    public static void fetchBadges()
    {
        fetchBadgesNow(MallcommApplication.getContext(), null);
    }

    public static void fetchBadgesAsync()
    {
        fetchBadgesInBackground(MallcommApplication.getContext(), null);
    }

    public static void fetchBadgesInBackground(final Context context, final BadgeCountsCallback callback)
    {
        // compute runs the network request as a background job; a failure is logged and yields an
        // empty JSONObject, which loadCounts then treats as a response with no counts.
        TaskDispatcher.getInstance().submitJob(new SyncTask()
        {
            @Override
            public JSONObject compute()
            {
                try
                {
                    MallHelper mallHelper = new MallHelper(context);
                    return JsonUtils.getJson(mallHelper.buildDefaultUrl("categories/badges"));
                }
                catch (Exception e)
                {
                    MallcommApplication.logError(e);
                }
                return new JSONObject();
            }

            @Override
            public void onSuccess(Object object)
            {
                applyCounts((JSONObject)object);
            }

            public void applyCounts(JSONObject json)
            {
                try
                {
                    getInstance().loadCounts(json);
                    refreshAndNotify(callback);
                }
                catch (Exception e)
                {
                    MallcommApplication.logError(e);
                }
            }
        });
    }

    /**
     * Runs the request on the calling thread; on failure the empty json still goes through
     * loadCounts, so server counts are cleared and the trees recalculated.
     */
    public static void fetchBadgesNow(Context context, final BadgeCountsCallback callback)
    {
        JSONObject json = new JSONObject();

        try
        {
            MallHelper mallHelper = new MallHelper(context);
            json = JsonUtils.getJson(mallHelper.buildDefaultUrl("categories/badges/"));
        }
        catch (Exception e)
        {
            MallcommApplication.logError(e);
        }

        getInstance().loadCounts(json);
        refreshAndNotify(callback);
    }

    /**
     * Drops every cached tree so the next query rebuilds it from the current category lists.
     */
    public void clearCache()
    {
        synchronized (categoryCache)
        {
            categoryCache.clear();
        }
    }

    /**
     * Takes the entry out of the map and also calls remove on the Badge itself; cached tree sums
     * are not recalculated here.
     */
    public void removeBadge(int id)
    {
        synchronized (badges)
        {
            Badge badge = (Badge)badges.get(id);

            if (badge != null)
            {
                badges.remove(id);
                badge.remove();
            }
        }
    }

    /**
     * PICKED uses menuAction.categoryId, and a value of zero or less gives 0.
     * MORE_MENU sums its sections, skipping null ones, and gives 0 when there is no menu.
     */
    public int getCountForScreen(MenuAction menuAction)
    {
        // PICKED reads the tree that includes hidden categories, HOME and DASHBOARD total the one
        // that excludes them, DASHBOARD_PLUS totals the favorite categories, and any other target
        // gives 0.
        if (menuAction.target == FragmentAction.PICKED)
        {
            if (menuAction.categoryId > 0)
            {
                return getCountInSource(BadgeTreeCache.buttonSource(true), menuAction.categoryId);
            }
        }
        else if (menuAction.target == FragmentAction.HOME || menuAction.target == FragmentAction.DASHBOARD)
        {
            return getTotalForSource(BadgeTreeCache.buttonSource(false));
        }
        else if (menuAction.target == FragmentAction.DASHBOARD_PLUS)
        {
            return getTotalForSource(BadgeTreeCache.dashboardPlusSource());
        }
        else if (menuAction.target == FragmentAction.MORE_MENU)
        {
            MoreMenuManager menuManager = MoreMenuManager.getInstance();
            Menu2 menu = menuManager.getMenu();

            if (menu != null)
            {
                int count = 0;

                for (int s = 0; s < menu.sectionCount(); s++)
                {
                    MenuSection section = menu.getSection(s);

                    if (section != null)
                    {
                        count += section.getCount();
                    }
                }

                return count;
            }
        }
        return 0;
    }

    /**
     * Count for one category including all its descendants, as of the tree's last recalculation;
     * ids not in the tree give 0.
     */
    public int getCountInSource(Object source, int categoryId)
    {
        synchronized (categoryCache)
        {
            BadgeTree tree = categoryCache.getOrBuildTree(source);
            return (tree != null) ? tree.getCount(categoryId) : 0;
        }
    }

    /**
     * Sum of the server count and the stored count, so 3 from the server plus a stored count of 2
     * gives 5. The stored part is read from the singleton, not from this instance.
     */
    public int getCountForCategory(int id)
    {
        synchronized (extraCounts)
        {
            Integer extra = (Integer)extraCounts.get(id);
            return ((extra == null) ? 0 : extra) + getInstance().getBadgeCount(id);
        }
    }

    public int getTotalForSource(Object source)
    {
        synchronized (categoryCache)
        {
            BadgeTree tree = categoryCache.getOrBuildTree(source);
            return (tree != null) ? tree.getTotal() : 0;
        }
    }

    /**
     * Stored badges are reloaded only when the customer or mall changes, but server counts and
     * cached trees are cleared every time, even on a repeat login with the same ids.
     */
    public void onLogin(int customerId, int mallId)
    {
        synchronized (badges)
        {
            if (this.customerId != customerId || this.mallId != mallId)
            {
                Logger.log("BadgeCounts", "onLogin: " + customerId + ", " + mallId);
                this.customerId = customerId;
                this.mallId = mallId;
                badges.clear();
                ArrayList<Badge> list = Badge.loadBadges(this.customerId, mallId);
                for (Badge badge : list)
                {
                    badges.put(badge.getId(), badge);
                }
            }
        }
        synchronized (extraCounts)
        {
            extraCounts.clear();
        }
        synchronized (categoryCache)
        {
            categoryCache.clear();
        }
    }

    /**
     * A zero increment is ignored, and a missing Badge is created for the current customer and
     * mall. Cached tree sums stay as they were until invalidateCache, loadCounts or clearCache
     * runs.
     */
    public void incrementBadge(int id, int increment)
    {
        if (increment != 0)
        {
            synchronized (badges)
            {
                Badge badge = (Badge)badges.get(id);

                if (badge == null)
                {
                    badge = new Badge(customerId, mallId, id);
                    badges.put(id, badge);
                }

                badge.add(increment);

                Logger.log("BadgeCounts", "badgeIncrement: " + badge.increment);
            }
        }
    }

    /**
     * For the current mall this defers to incrementBadge, which re-enters the same monitor.
     */
    public void incrementBadgeInMall(int mallId, int id, int increment)
    {
        if (increment != 0)
        {
            synchronized (badges)
            {
                if (this.mallId == mallId)
                {
                    incrementBadge(id, increment);
                }
                else
                {
                    // Badges of another mall are not kept in the in-memory map
                    Badge badge = new Badge(customerId, mallId, id);
                    badge.add(increment);

                    Logger.log("BadgeCounts", "badgeIncrement: " + badge.increment);
                }
            }
        }
    }

    /**
     * Empties the map and calls Badge.deleteAll under the same lock; server counts and cached
     * trees are left as they are.
     */
    public void clear()
    {
        synchronized (badges)
        {
            badges.clear();
            Badge.deleteAll();
        }
    }

    /**
     * Recalculates each cached tree in place and keeps its structure; trees not yet built are left
     * for getOrBuildTree.
     */
    public void invalidateCache()
    {
        synchronized (categoryCache)
        {
            categoryCache.recalculateAll();
        }
    }

    public void loadCounts(JSONObject json)
    {
        synchronized (extraCounts)
        {
            // Server counts are cleared before parsing, so a response without "results", or one
            // that fails part way, keeps only the entries read before the failure.
            extraCounts.clear();

            try
            {
                JSONArray categories = json.getJSONArray("results");

                for (int i = 0; i < categories.length(); i++)
                {
                    JSONObject category = categories.getJSONObject(i);
                    int id = category.getInt("id");
                    int count = category.getInt("count");
                    setCategoryCount(id, count);
                }
            }
            catch (JSONException e)
            {
                MallcommApplication.logError(e);
            }
        }

        // Runs after the extraCounts block has been left, so this thread never waits for the cache
        // lock while holding the server-count lock, which recalculation takes in the other order.
        invalidateCache();
    }

    public void setCategoryCount(int id, int count)
    {
        synchronized (extraCounts)
        {
            extraCounts.put(id, count);
        }
    }

    /**
     * Completion hook passed to the fetch methods and run by refreshAndNotify.
     */
    public interface BadgeCountsCallback
    {
        void onComplete();
    }

    private static abstract class BadgeCountsHolder
    {
        private static final BadgeCounts instance = new BadgeCounts();

        static BadgeCounts get()
        {
            return instance;
        }
    }
}
