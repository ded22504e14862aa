package app.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    protected final View rootView;
    public ItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * Called on each (re)bind with the adapter row index. Returns the holder itself.
     */
    public abstract ItemViewHolder bind(BaseListAdapter adapter, int index, ListItem item);

    public static void setSize(ViewGroup group, int width, int height) {
        ViewGroup.LayoutParams params = group.getLayoutParams();
        // Views without layout params are left unchanged.
        if (params != null) {
            params.width = width;
            params.height = height;
            group.setLayoutParams(params);
        }
    }

    /**
     * Resizes the root view and, if it is a container, its first child.
     *
     * @param width  the new width
     * @param height the new height
     */
    public void resize(int width, int height) {

        // Roots that are not ViewGroups are never resized. Only the first child is touched, and
        // only when it is itself a ViewGroup.
        if (rootView instanceof ViewGroup) {

            /* set special params for the element itself */
            setSize((ViewGroup)rootView, width, height);

            /* assume first child to be the container */
            if (((ViewGroup)rootView).getChildCount() > 0) {
                View child = ((ViewGroup)rootView).getChildAt(0);
                if (child instanceof ViewGroup) {
                    setSize((ViewGroup)child, width, height);
                }
            }
        }
    }

}
