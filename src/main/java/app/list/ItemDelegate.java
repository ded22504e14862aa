/*
 * Holds the per-list hooks: attach it to a view and adapter, wrap values as ListItems, and create
 * holders for each view type.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDelegate {

    public abstract void attach(Context context, RecyclerView view, BaseListAdapter adapter);

    public abstract ListItem toItem(Object value);

    public abstract ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);
}
