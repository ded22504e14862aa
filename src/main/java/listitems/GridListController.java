/*
 * Wires a RecyclerView to a grid layout with the given span count and a ListDiffAdapter built from
 * the item delegate, then hands the initial items to the adapter. updateItems later passes
 * replacement lists to the same adapter.
 */
package listitems;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.ItemDelegate;
import app.list.ListDiffAdapter;

public class GridListController {
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ListDiffAdapter adapter;

    public GridListController(Context context, LifecycleOwner lifecycleOwner, RecyclerView recyclerView, int spanCount, ItemDelegate itemDelegate, List items){
        this.recyclerView = recyclerView;
        this.layoutManager = new GridLayoutManager(context, spanCount);
        adapter = new ListDiffAdapter(context, lifecycleOwner, itemDelegate);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        // Runs after the layout manager and adapter are set, so the view handed to the delegate
        // already has both; setHasFixedSize(false) above lets item changes resize the view.
        itemDelegate.attach(context, recyclerView, adapter);
        adapter.submitList(items);
    }

    public void updateItems(List items){
        adapter.submitList(items);
    }
}
