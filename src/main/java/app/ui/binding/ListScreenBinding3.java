/*
 * Abstract data-binding base that exposes a non-null LinearLayout container, a RecyclerView and an
 * empty-message text view, plus a bindable ListViewModel that subclasses read. The constructor
 * forwards its first three arguments to ViewDataBinding and stores the three views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.push.portfolio.ListViewModel;

/**
 * Defines the binding for the list screen
 */
public abstract class ListScreenBinding3 extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomFontTextView emptyMessage;
    @Bindable
    protected ListViewModel viewModel;

    protected ListScreenBinding3(Object bindingComponent, View root, int localFieldCount, LinearLayout container, RecyclerView recyclerView, CustomFontTextView emptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyMessage = emptyMessage;
    }
}
