/*
 * Base for the content of a presenter-hosted dialog. It holds a layout id, inflates that layout
 * with data binding bound to itself, and calls its presenter to dismiss or swap content. The
 * presenter attaches itself when showing or swapping and clears the link when closing, so dismiss
 * and swapItem do nothing while no presenter is set.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public abstract class DialogItem {
    private final int layoutId;

    private DialogPresenter presenter;

    public DialogItem(int layoutId) {
        this.layoutId = layoutId;
    }
    protected void dismiss() {
        if (this.presenter != null)
            this.presenter.dismiss2();
    }
    public View createView(Context context, LifecycleOwner lifecycleOwner) {
        // A null parent with attachToParent false gives a detached view; the presenter places it
        // in its own frame.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
        binding.setVariable(3, this);        // binding variable id of the item
        binding.setLifecycleOwner(lifecycleOwner);
        // Bindings run now, so the view is filled before it is added to the dialog.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    public void onCancel(View view) {
        this.dismiss();
    }

    public void swapItem(DialogItem item) {
        if (this.presenter != null)
            this.presenter.swapItem(item);
    }

    protected void setPresenter(DialogPresenter presenter) {
        this.presenter = presenter;
    }
}
