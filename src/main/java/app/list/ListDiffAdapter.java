/*
 * Adapter whose items live in an AsyncListDiffer. submitList hands a new list to the differ, which
 * compares it with the current one off the main thread, then applies the changes to this adapter
 * and makes it the current list. Counting, lookup and event collection all read that current list.
 */
package app.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import collect.Collectable;
import app.core.EventSubscriber;

public class ListDiffAdapter extends BaseListAdapter implements Collectable {

    private AsyncListDiffer differ;
    private boolean fullWidth = false;

    /**
     * Every element of a submitted list must be a ListItem, because both checks cast without
     * testing.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldValue, Object newValue) {
            return isSameContent((ListItem) oldValue, (ListItem)newValue);
        }

        @Override
        public boolean areItemsTheSame(Object oldValue, Object newValue) {
            return isSameIdentity((ListItem) oldValue, (ListItem) newValue);
        }

        public boolean isSameContent(ListItem oldValue, ListItem newValue) {
            return (oldValue.equals(newValue));
        }

        // An item with id 0 never matches anything, so the differ removes and reinserts it instead
        // of updating it in place.
        public boolean isSameIdentity(ListItem oldValue, ListItem newValue) {
            /* same key, and both items carry an id */
            return (oldValue.getKey() == newValue.getKey()
                    && oldValue.getId() != 0 && newValue.getId() != 0);
        }

    };

    public ListDiffAdapter(Context context, LifecycleOwner lifecycleOwner, ItemDelegate factory) {
        super(context, lifecycleOwner, factory);
        differ = new AsyncListDiffer(this, DIFF_CALLBACK);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void collectItems(EventSubscriber handler) {
        // Each current item goes to the handler in list order; an empty list makes no calls.
        for(Object value : differ.getCurrentList()) {
            handler.onEvent((ListItem)value);
        }
    }

    @Override
    public ListItem getItem(int index) {
        return (ListItem)differ.getCurrentList().get(index);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        /* resizes layout when target width is set */
        ItemViewHolder  holder = super.onCreateViewHolder(parent, type);
        // Only holders created after setFullWidth(true) are resized to MATCH_PARENT in both
        // dimensions; existing holders keep their size.
        if (fullWidth) {
            holder.resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return holder;

    }

    /**
     * The differ's current list, which AsyncListDiffer does not allow to be modified; submit a new
     * list instead.
     */
    public List getItems() {
        return differ.getCurrentList();
    }

    public void setFullWidth(Boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /**
     * The differ expects the submitted list not to be changed afterwards, so build a fresh list
     * for each update.
     */
    public void submitList(List newList) {
        differ.submitList(newList);
    }
}
