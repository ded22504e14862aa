/*
 * Holds one group of list items for an ItemGroupSource and decides which of them the combined list
 * shows. Every item goes into allItems. applyFilter and refineFilter rebuild filteredItems, and
 * visibleItems points at whichever of the two lists is current, so reads, sorting and position
 * numbering all go through that one reference. Each filter, sort or enabled-state change renumbers
 * the visible items where needed and then calls back the owning source, which asks its adapter to
 * redraw. The group can also open a drop-down popup listing the payloads of its other visible
 * items.
 */
package app.ui.list;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.Helpers.ListHelpers;

import app.list.ItemDelegate;
import app.list.ListItem;
import app.ui.binding.ListFragmentBinding2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.filter.ItemFilter;

import listitems.CaptionItem;

import app.core.EventSubscriber;
import collect.Collectable;
import app.util.ResultCallback;

public class FilterableItemGroup implements Collectable {

    /**
     * Every item ever added; filtering never removes from it, and only sortItems reorders it.
     */
    private final List allItems;

    /**
     * Reused buffer for filter results, cleared or narrowed in place and never replaced.
     */
    private final List filteredItems;
    /**
     * Always either allItems or filteredItems itself, never a copy, so an identity check against
     * allItems tells whether a filter is in effect.
     */
    private List visibleItems;
    private boolean enabled = true;

    private final ItemGroupSource owner;

    FilterableItemGroup(ItemGroupSource owner) {

        this.owner = owner;

        allItems = new ArrayList();
        filteredItems = new ArrayList();

        visibleItems = allItems;
    }

    public FilterableItemGroup addItem(ListItem item) {

        // Adds to allItems only: positions are not renumbered and the owner is not notified here.
        allItems.add(item);
        return this;
    }

    /**
     * Disable this group so that it reports at most one item.
     */
    public FilterableItemGroup disable() {

        // Checking first makes repeated calls harmless, because a second disable leaves the group
        // disabled instead of toggling it back on.
        if (isEnabled()) {
            toggle();
        }

        return this;
    }

    @Override
    public void collectItems(EventSubscriber collector) {

        for (ListItem item : (List<ListItem>)visibleItems) {
            collector.onEvent(item);
        }
    }


    /**
     * Apply a filter to the contents of this group and notify the owner.
     */
    public void applyFilter(ItemFilter filter) {

        // A null filter drops any filtering and shows every item.
        if (filter == null) {
            visibleItems = allItems;
        }
        else {
            filteredItems.clear();

            for (ListItem item : (List<ListItem>) allItems) {

                if (filter.accepts(item)) {
                    filteredItems.add(item);
                }
            }

            // If the filter kept everything, visibleItems falls back to allItems. For example, 5
            // of 5 accepted shows allItems, while 3 of 5 shows the 3 in filteredItems.
            if (filteredItems.size() != allItems.size()) {
                visibleItems = filteredItems;
            }
            else {
                visibleItems = allItems;
            }
        }

        // Positions are renumbered before the owner is told, so the redraw sees the new numbers.
        updatePositions();

        owner.onGroupFilterChanged(this, filter);
    }

    /**
     * Narrow the already filtered items further with another filter.
     */
    public void refineFilter(ItemFilter filter) {

        // Unlike applyFilter, a null filter changes nothing and does not notify the owner.
        if (filter == null) {
            return;
        }

        // With no filter in effect, filteredItems may still hold stale results, so it is reloaded
        // with all items before narrowing.
        if (visibleItems == allItems) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
        }
        // Removing through the iterator narrows the list in place without a
        // concurrent-modification error.
        Iterator filteredItr = filteredItems.iterator();
        while (filteredItr.hasNext()) {

            if (!filter.accepts((ListItem)filteredItr.next())) {
                filteredItr.remove();
            }
        }

        if (filteredItems.size() != allItems.size()) {
            visibleItems = filteredItems;
        }
        else {
            visibleItems = allItems;
        }

        updatePositions();

        owner.onGroupFilterChanged(this, filter);
    }

    /**
     * Retrieve an item from this group.
     */
    public ListItem getItem(int position) {

        // The position is relative to this group's visible items, and an index past them throws
        // from List.get.
        return (ListItem)visibleItems.get(position);
    }

    /**
     * A disabled group reports at most one item.
     */
    public int getItemCount() {
        // For example, 4 visible items count as 4 when enabled and as 1 when disabled. An empty
        // group counts as 0 either way.
        return enabled ? visibleItems.size() : visibleItems.size() > 0 ? 1 : 0;
    }


    public boolean isEnabled() {
        return enabled;
    }

    void showPopup(LayoutInflater inflater, LifecycleOwner lifecycleOwner, ItemDelegate factory, ListItem item, View anchor, ResultCallback callback) {

        FrameLayout contentView = new FrameLayout(inflater.getContext());

        // Turns the visible items into their payloads and keeps only those that are a different
        // object from the given item's payload.
        List shownItems = ListHelpers.mapAndFilter(visibleItems, entry -> ((ListItem) entry).getPayload(), payload -> isOtherValue(item, payload));

        // Inflating with attachToParent true places the list layout inside contentView, which
        // becomes the popup's content.
        ListFragmentBinding2 binder = ListFragmentBinding2.inflate(inflater, contentView, true);

        binder.setLifecycleOwner(lifecycleOwner);
        binder.setListLifecycleOwner(lifecycleOwner);
        binder.setFactory(factory);
        binder.setData(shownItems);
        binder.executePendingBindings();

        int width = anchor.getWidth();
        // The height is two thirds of the anchor's width, so a 300 px wide anchor gives a popup
        // 300 px wide and 200 px tall.
        int height = anchor.getWidth() * 2 / 3;

        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.showAsDropDown(anchor);

        // The callback gets TRUE right after the popup is shown and FALSE when it is dismissed.
        popupWindow.setOnDismissListener(() -> reportDismissed(callback));

        callback.onResult(Boolean.TRUE);

        animateHeight(contentView, height);
    }

    private static void reportDismissed(ResultCallback callback) {

        callback.onResult(Boolean.FALSE);
    }

    /**
     * Grows the view from 1 px to maxHeight over 250 ms by rewriting its layout height on every
     * animation frame.
     */
    private static void animateHeight(View view, int maxHeight) {

        ValueAnimator anim = ValueAnimator.ofInt(1, maxHeight);
        anim.addUpdateListener(animator -> updateHeight(view, animator));
        anim.setDuration(250L);
        anim.start();
    }

    private static void updateHeight(View view, ValueAnimator animator) {

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (Integer) animator.getAnimatedValue();

        view.requestLayout();
    }


    private static boolean isOtherValue(ListItem item, Object payload) {

        // Compares references, not equals, so a payload that is equal but a distinct object still
        // counts as other.
        return payload != item.getPayload();
    }

    public void sortItems(Comparator<ListItem> comparator) {

        // When a filter is in effect, sorting visibleItems sorts filteredItems. When none is,
        // visibleItems is allItems and the second sort runs over an already sorted list.
        Collections.sort(visibleItems, comparator);
        Collections.sort(allItems, comparator);

        updatePositions();

        owner.onGroupSorted(this, comparator);
    }

    public boolean toggle() {

        enabled = !enabled;

        owner.onGroupEnabledChanged(this, enabled);

        return enabled;
    }

    /**
     * Numbers visible non-caption items from 0 in list order. For example, caption, a, b, caption,
     * c gives a 0, b 1 and c 2; captions keep whatever position they already had.
     */
    public void updatePositions() {
        int position = 0;

        for (ListItem item : (List<ListItem>)visibleItems) {

            CaptionItem caption = item.payloadAs(CaptionItem.class);
            if (caption == null) {
                item.setPosition(position);
                position++;
            }
        }
    }
}
