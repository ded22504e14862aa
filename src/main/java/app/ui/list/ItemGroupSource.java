/*
 * Keeps an ordered list of FilterableItemGroup objects and presents them as one flat list to a
 * single ItemAdapter. Counts and lookups walk the groups in order and add up the count each group
 * reports, and filters are passed to every group. Groups call back through the package-private
 * on-methods, each of which only asks the adapter, if one is set, to redraw everything.
 */
package app.ui.list;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.list.ListItem;

import app.filter.ItemFilter;

import app.core.EventSubscriber;
import collect.Collectable;

public class ItemGroupSource implements Collectable {

    private ItemAdapter adapter;

    private final List groups = new ArrayList();

    public void clearGroups() {

        groups.clear();

        notifyDataChanged();
    }

    public FilterableItemGroup addGroup() {
        // The group gets this source as its owner, so its later changes reach this source's
        // adapter. Adding a group does not itself trigger a redraw.
        FilterableItemGroup group = new FilterableItemGroup(this);
        groups.add(group);

        return group;
    }


    public void applyFilter(ItemFilter filter) {

        for (FilterableItemGroup group : (List<FilterableItemGroup>)groups) {

            group.applyFilter(filter);
        }
    }

    public void refineFilter(ItemFilter list) {

        for (FilterableItemGroup group : (List<FilterableItemGroup>)groups) {

            group.refineFilter(list);
        }
    }

    /**
     * Maps a flat position onto the group that holds it.
     */
    public ListItem getItem(int position) {

        // Walks the groups while keeping a running total. With counts 3 and 2, position 4 passes
        // the first group (total 3) and lands in the second group at local index 4 - 3 = 1.
        int runningCount = 0;
        int prevOffset = 0;

        for (FilterableItemGroup group : (List<FilterableItemGroup>)groups) {

            runningCount += group.getItemCount();

            if (position < runningCount) {
                return group.getItem(position - prevOffset);
            }

            prevOffset = runningCount;
        }

        // A position at or past the total returns ListItem.EMPTY instead of throwing.
        return ListItem.EMPTY;
    }

    public int getItemCount() {

        int result = 0;

        for (FilterableItemGroup group : (List<FilterableItemGroup>)groups) {

            result += group.getItemCount();
        }

        return result;
    }

    @Override
    public void collectItems(EventSubscriber collector) {
        for (FilterableItemGroup group : (List<FilterableItemGroup>) groups) {

            group.collectItems(collector);
        }
    }

    public void notifyDataChanged() {

        // Until setAdapter is called, changes are not reported anywhere.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void onGroupEnabledChanged(FilterableItemGroup group, boolean enabled) {

        notifyDataChanged();
    }

    void onGroupFilterChanged(FilterableItemGroup group, ItemFilter filter) {

        notifyDataChanged();
    }

    void onGroupSorted(FilterableItemGroup group, Comparator comparator) {

        notifyDataChanged();
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
