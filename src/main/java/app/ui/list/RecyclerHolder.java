/*
 * Wires one RecyclerView to an ItemAdapter over an ItemGroupSource, using a vertical
 * LinearLayoutManager and stable item ids. It also finds the on-screen row of a group's first item
 * so a popup can be anchored to that row.
 */
package app.ui.list;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemDelegate;
import app.list.ListItem;

import app.util.ResultCallback;

public class RecyclerHolder {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private ItemAdapter adapter;

    public RecyclerHolder(Context context, LifecycleOwner owner, RecyclerView recyclerView, ItemDelegate provider, ItemGroupSource source) {

        this.recyclerView = recyclerView;

        layoutManager = new LinearLayoutManager(context);

        adapter = new ItemAdapter(context, owner, provider, source);
        // findViewHolderForItemId in showItemPopup works only with stable ids, which are enabled
        // here.
        adapter.setHasStableIds(true);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setAdapter(adapter);

        // Attach runs last, after the layout manager and adapter are set on the view.
        provider.attach(context, recyclerView, adapter);
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setSource(ItemGroupSource source) {

        adapter.setSource(source);
    }

    public void showItemPopup(FilterableItemGroup group, ResultCallback callback) {

        // An empty group, or one whose first item has no bound row, such as a row scrolled off
        // screen, shows nothing and leaves the callback uncalled.
        if (group.getItemCount() > 0) {

            ListItem item = group.getItem(0);

            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(item.getKey());

            if (holder != null) {
                adapter.showItemPopup(group, item, holder.itemView, callback);
            }
        }
    }
}
