/*
 * Base for the pre-login field row binding. It exposes the row's field view, label, container,
 * country picker and toggle as final fields, and keeps the Field model for subclasses to bind. Its
 * static inflate methods build the row from one fixed layout resource. The result is cast to this
 * type, so that layout's generated binding must extend this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class AbstractPreloginFieldBinding extends ViewDataBinding {
    protected Field fieldModel;
    public final FieldView fieldView;
    public final CustomFontTextView labelView;
    public final LinearLayout container;
    public final CountryCodePicker countryPicker;
    public final ToggleImageView toggleView;

    public abstract void setFieldModel(Field fieldModel);

    /**
     * Each view reference is passed in by the generated subclass, which takes it from the mapped
     * layout array and fixes it here for the binding's lifetime.
     */
    protected AbstractPreloginFieldBinding(Object obj, View view, int localFieldCount, FieldView fieldView, CustomFontTextView customFontTextView, LinearLayout linearLayout, CountryCodePicker countryCodePicker, ToggleImageView toggleImageView) {
        super(obj, view, localFieldCount);
        this.fieldView = fieldView;
        this.labelView = customFontTextView;
        this.container = linearLayout;
        this.countryPicker = countryCodePicker;
        this.toggleView = toggleImageView;
    }

    /**
     * Calls getDefaultComponent() first, then delegates with a null second argument.
     */
    public static AbstractPreloginFieldBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Inflates without a parent view and without attaching, so the caller must add the root
     * itself. obj is handed on as the binding component.
     */
    public static AbstractPreloginFieldBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (AbstractPreloginFieldBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131493233, null, false, obj);
    }
}
