/*
 * Sets up a RecyclerView with a linear layout manager, a ListDiffAdapter built from the item
 * delegate, and the initial items, then lets updateItems pass later lists to the same adapter.
 * Subclasses change the layout by overriding createLayoutManager.
 */
package listitems;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.ItemDelegate;
import app.list.ListDiffAdapter;

public class ListController {
    protected LinearLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    protected ListDiffAdapter adapter;

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised and must not read them.
     */
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public ListController(Context context, LifecycleOwner lifecycleOwner, RecyclerView recyclerView, ItemDelegate itemDelegate, List items){
        this.recyclerView = recyclerView;
        layoutManager = createLayoutManager(context);
        adapter = new ListDiffAdapter(context, lifecycleOwner, itemDelegate);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        itemDelegate.attach(context, recyclerView, adapter);
        adapter.submitList(items);
    }

    public void updateItems(List items){
        adapter.submitList(items);
    }
}
