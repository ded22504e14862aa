/*
 * Abstract base for a list layout binding that exposes the list view and declares setters for
 * data, factory and lifecycle owner, which subclasses implement with their own dirty tracking. Its
 * static inflate methods build the binding from one fixed layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaza.mallcomm.items.views.ListView;

import app.list.ItemDelegate;

public abstract class ListFragmentBinding2 extends androidx.databinding.ViewDataBinding {
    public final ListView list;
    protected androidx.lifecycle.LifecycleOwner lifecycleOwner;
    protected ItemDelegate handler;
    protected Object data;

    protected ListFragmentBinding2(Object bindingComponent, View root_, int localFieldCount, ListView list) {
        super(bindingComponent, root_, localFieldCount);
        this.list = list;
    }
    public abstract void setData(Object data);
    public abstract void setFactory(ItemDelegate factory);
    public abstract void setListLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner);
    public static ListFragmentBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ListFragmentBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates the fixed layout and casts the result, so that layout must produce a
        // ListFragmentBinding2 subclass.
        return (ListFragmentBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131493135, root, attachToRoot, bindingComponent);
    }
}
