/*
 * Abstract binding for a prelogin field layout. It holds a Field model and offers static inflate
 * helpers that go through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvaza.mallcomm.prelogin.fields.Field;

public abstract class PreloginFieldBinding extends ViewDataBinding {
    protected Field viewModel;

    protected PreloginFieldBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    public abstract void setField(Field field);

    /**
     * Alias that delegates to the abstract setField.
     */
    public void setFieldModel(Field field) { setField(field); }

    public static PreloginFieldBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates the fixed layout id with no parent and without attaching; the cast fails if
        // that layout produces a different binding class.
        return (PreloginFieldBinding) ViewDataBinding.inflateInternal(inflater, 2131493236, null, false, component);
    }

    public static PreloginFieldBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
}
