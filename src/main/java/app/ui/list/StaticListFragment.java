/*
 * RecyclerFragment variant that turns off short refresh and clears the inherited pendingAnalytics
 * flag in both constructors.
 */
package app.ui.list;

import app.list.ItemBackground;

public abstract class StaticListFragment extends RecyclerFragment {

    public StaticListFragment() {
        pendingAnalytics = false;
    }

    public StaticListFragment(ItemBackground presenter, String name) {

        super(presenter, name);
        pendingAnalytics = false;
    }

    @Override
    public boolean allowsShortRefresh() {
        return false;
    }
}
