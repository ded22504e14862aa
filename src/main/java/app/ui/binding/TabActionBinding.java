package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.TabActionView;

import app.form.TabActionModel;

/**
 * Holds one view reference; subclasses set mViewModel, which has no setter here.
 */
public abstract class TabActionBinding extends ViewDataBinding {
    protected TabActionModel mViewModel;
    public final TabActionView tabAction;

    /**
     * tabAction is fixed once constructed and cannot be reassigned.
     */
    protected TabActionBinding(Object _bindingComponent, View _root, int _localFieldCount, TabActionView tabAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabAction = tabAction;
    }
}
