/*
 * Base binding for the pre-login selection wrapper layout, holding its Field. The one-argument
 * inflate delegates with the default binding component. Both forms inflate that layout with no
 * parent, and the cast relies on the layout's binding extending this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;

/**
 * Holds the selection field of a pre-login selection wrapper.
 */
public abstract class BasePreloginSelectionBinding extends ViewDataBinding {
    protected Field viewModel;

    protected BasePreloginSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static BasePreloginSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BasePreloginSelectionBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Because the layout is inflated with no parent and is not attached, the caller must add
        // the returned root to a parent itself.
        return (BasePreloginSelectionBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.prelogin_field_selection_wrapper, null, false, bindingComponent);
    }
}
