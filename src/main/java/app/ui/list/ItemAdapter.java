/*
 * Bridges an ItemGroupSource to the list adapter base class by passing counts, item lookups,
 * collection and filtering straight to the source. The constructor and setSource register the
 * adapter on the source, and that registration is how the source's change notifications reach the
 * RecyclerView.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.list.BaseListAdapter;
import app.list.ItemDelegate;
import app.list.ListItem;

import app.filter.ItemFilter;

import app.core.EventSubscriber;
import app.util.ResultCallback;

public class ItemAdapter extends BaseListAdapter {

    private ItemGroupSource source;

    public ItemAdapter(Context context, LifecycleOwner owner, ItemDelegate provider, ItemGroupSource source) {
        super(context, owner, provider);

        this.source = source;
        this.source.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return source.getItemCount();
    }

    @Override
    public void collectItems(EventSubscriber collector) {
        source.collectItems(collector);
    }

    @Override
    public ListItem getItem(int position) {
        return source.getItem(position);
    }


    public void applyFilter(ItemFilter filter) {

        source.applyFilter(filter);

    }


    public void setSource(ItemGroupSource source) {

        this.source = source;
        // The adapter is registered before notifyDataSetChanged, so later changes in the new
        // source also refresh this adapter.
        this.source.setAdapter(this);

        notifyDataSetChanged();
    }

    /**
     * Passes the adapter's own inflater, lifecycle owner and item delegate, so the popup renders
     * items with the same delegate as this adapter.
     */
    public void showItemPopup(FilterableItemGroup group, ListItem item, View popupAnchor, ResultCallback callback) {

        group.showPopup(getInflater(), getLifecycleOwner(), getFactory(), item, popupAnchor, callback);
    }
}
