/*
 * ListController variant that lays items out in a single horizontal row, without reversed order.
 */
package listitems;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.ItemDelegate;

public class HorizontalListController extends ListController {
    public HorizontalListController(Context context, LifecycleOwner lifecycleOwner, RecyclerView recyclerView, ItemDelegate itemDelegate, List items){
        super(context, lifecycleOwner, recyclerView, itemDelegate, items);
    }

    /**
     * Called from the ListController constructor before this class's constructor body runs, so it
     * uses only its parameter.
     */
    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
