package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the menu's row holders: a RecyclerView holder that keeps its row view as rootView.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    protected final View rootView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
