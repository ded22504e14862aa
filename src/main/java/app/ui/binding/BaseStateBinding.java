/*
 * Abstract binding base whose only addition to ViewDataBinding is a protected SummaryItem field,
 * which a concrete layout binding fills and reads when it binds its views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.SummaryItem;

public abstract class BaseStateBinding extends ViewDataBinding {
    protected SummaryItem summaryState;

    protected BaseStateBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
