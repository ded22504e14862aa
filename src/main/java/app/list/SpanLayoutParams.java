package app.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the span size for subclasses to use when working out item offsets.
 */
public abstract class SpanLayoutParams extends RecyclerView.ItemDecoration {
    protected int spanSize;
    public SpanLayoutParams(int spanSize) {
        this.spanSize = spanSize;
    }
}
