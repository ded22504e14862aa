/*
 * Plain view holder that wraps one inflated category button and holds no extra state.
 */
package search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ButtonViewHolder extends RecyclerView.ViewHolder {
    public ButtonViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
