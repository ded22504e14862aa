/*
 * Abstract row holder that only passes its view to ItemViewHolder.
 */
package ui.holders;

import android.view.View;

import viewholder.ItemViewHolder;

public abstract class BaseHolder extends ItemViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
