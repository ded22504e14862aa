/*
 * Abstract data-binding base for a layout with no view references and one nullable food product
 * view model; each subclass must implement setData to accept that model.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.FoodProductViewModel;

public abstract class ListBaseBinding extends ViewDataBinding {
    @Nullable
    protected FoodProductViewModel data;

    protected ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        
        
    }
    public abstract void setData(@Nullable FoodProductViewModel Data);
}
