/*
 * Caches one BadgeTree per source, where a source is one of three enum values handed out by
 * buttonSource and dashboardPlusSource. getOrBuildTree builds a missing tree from the matching
 * CategoryManager list, calculates it once and keeps it. clear drops every tree, and
 * recalculateAll refreshes the sums of the trees already built. It has no locking of its own;
 * BadgeCounts synchronizes on the instance.
 */
package badges;

import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.util.HashMap;

public class BadgeTreeCache
{
    private final HashMap cache = new HashMap<>();

    BadgeTreeCache()
    {
    }

    /**
     * The tree that includes hidden categories passes true to buildFromCategories, while the other
     * two sources pass false; any other source gives null.
     */
    private BadgeTree buildTree(Object source)
    {
        if (source == BadgeSource.BUTTONS)
        {
            BadgeTree countCache = new BadgeTree();
            countCache.buildFromCategories(CategoryManager.getInstance().getCategoriesIncludingHidden(), true);
            countCache.recalculate();
            return countCache;
        }

        if (source == BadgeSource.BUTTONS_EXCLUDING_HIDDEN)
        {
            BadgeTree countCache = new BadgeTree();

            countCache.buildFromCategories(CategoryManager.getInstance().getCategoriesExcludingHidden(), false);
            countCache.recalculate();

            return countCache;
        }

        if (source == BadgeSource.DASHBOARD_PLUS)
        {
            BadgeTree countCache = new BadgeTree();
            countCache.buildFromCategories(CategoryManager.getInstance().getFavoriteCategories(), false);
            countCache.recalculate();
            return countCache;
        }

        return null;
    }

    private enum BadgeSource
    {
        BUTTONS,
        BUTTONS_EXCLUDING_HIDDEN,
        DASHBOARD_PLUS
    }

    public static Object buttonSource(boolean includeHidden)
    {
        return (includeHidden) ? BadgeSource.BUTTONS : BadgeSource.BUTTONS_EXCLUDING_HIDDEN;
    }

    public static Object dashboardPlusSource()
    {
        return BadgeSource.DASHBOARD_PLUS;
    }

    public void clear()
    {
        cache.clear();
    }

    public BadgeTree getOrBuildTree(Object source)
    {
        // A null source, or one buildTree does not know, gives null and nothing is cached.
        if (source != null)
        {
            BadgeTree tree = (BadgeTree)cache.get(source);

            if (tree == null)
            {
                tree = buildTree(source);

                if (tree != null)
                {
                    cache.put(source, tree);
                }
            }

            return tree;
        }

        return null;
    }

    public void recalculateAll()
    {
        for (Object entry : cache.values())
        {
            ((BadgeTree)entry).recalculate();
        }
    }
}
