/*
 * Abstract base exposing a checkbox, a FieldView and the root LinearLayout, with a protected Field
 * variable that subclasses bind through setFieldViewModel. The static inflate methods create the
 * layout through ViewDataBinding.inflateInternal and return it cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

public abstract class FieldBaseBinding extends ViewDataBinding {

    // views
    public final AppCompatCheckBox checkBox;
    public final FieldView fieldView;
    public final LinearLayout rootLayout;
    // variables
    protected Field fieldViewModel;

    protected FieldBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatCheckBox checkBox
        , FieldView fieldView
        , LinearLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.fieldView = fieldView;
        this.rootLayout = rootLayout;
    }

    public abstract void setFieldViewModel(Field FieldViewModel);

    /**
     * Delegates to the two-argument form with a null binding component.
     */
    public static FieldBaseBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Inflates with no parent and attachToParent false, so the caller must add the returned root
     * view to a hierarchy; the cast succeeds only if the layout's binding class extends this type.
     */
    public static FieldBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // 2131493230 is this binding's layout resource
        return (FieldBaseBinding) ViewDataBinding.inflateInternal(inflater, 2131493230, null, false, bindingComponent);
    }

}
