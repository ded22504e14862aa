package app.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the span size for subclasses to use when laying out.
 */
public abstract class SpanLayoutParams extends RecyclerView.LayoutManager {
    protected int spanSize;
    public SpanLayoutParams(int spanSize) {
        this.spanSize = spanSize;
    }
}
