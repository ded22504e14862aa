/*
 * Abstract data-binding base that declares three bound variables for a subclass to set and read: a
 * detail model, a count and an item delegate. The constructor only forwards its arguments to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.ordering.viewmodel.DetailModel;

public abstract class CounterBinding3 extends ViewDataBinding {
    protected DetailModel mDetail;
    protected int mCount;
    protected ItemDelegate mViewModel;

    protected CounterBinding3(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
