/*
 * Abstract RecyclerView adapter whose rows are ListItems supplied by subclasses through getItem
 * and getItemCount. Each item's type picks the view type, the ItemDelegate builds a holder for
 * that type, and binding passes the adapter, index and item on to ItemViewHolder.bind.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import collect.Collectable;
import app.core.EventSubscriber;

public abstract class BaseListAdapter extends RecyclerView.Adapter implements Collectable {

    protected final ItemDelegate factory;
    protected final LayoutInflater inflater;
    protected final LifecycleOwner lifecycleOwner;

    public abstract int getItemCount();
    public abstract void collectItems(EventSubscriber hander);

    public BaseListAdapter(Context context, LifecycleOwner lifecycleOwner, ItemDelegate factory) {
        this.inflater = LayoutInflater.from(context);
        this.factory = factory;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Items with id 0 fall back to the default RecyclerView id; the rest use the key, which
     * combines type and id so it stays distinct across view types.
     */
    @Override
    public long getItemId(int index) {
        ListItem item = getItem(index);
        if (item.getId() == 0) {
            return super.getItemId(index);
        } else {
            return item.getKey();
        }
    }

    public abstract ListItem getItem(int index);

    @Override
    public int getItemViewType(int index) {
        ListItem item = getItem(index);
        return item.getType();
    }

    public void bindItem(ItemViewHolder holder, int index) {
        holder.bind(this, index, getItem(index));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return factory.createViewHolder(inflater, parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // The cast holds because onCreateViewHolder builds every holder through the delegate,
        // which returns ItemViewHolder.
        bindItem((ItemViewHolder)holder, index);
    }


    public ItemDelegate getFactory() {
        return factory;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
