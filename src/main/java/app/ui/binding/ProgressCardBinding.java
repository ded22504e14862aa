/*
 * Abstract binding base for a card whose container frame, inner row, start and end icons and label
 * are handed in by a subclass constructor and exposed as public final fields; it also keeps a
 * Category status that a subclass binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.content.Category;

public abstract class ProgressCardBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final TextView label;

    protected Category status;

    protected ProgressCardBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, FrameLayout container, LinearLayout row, AppCompatImageView iconStart,
            AppCompatImageView iconEnd, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.row = row;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.label = label;
    }

    /**
     * Plain read of the protected field; it stays null until a subclass assigns it.
     */
    public app.content.Category getStatus() {
        return status;
    }
}
