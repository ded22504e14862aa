/*
 * Abstract binding for one prelogin field that exposes the FieldView and its error text view and
 * holds the bound Field. Subclasses implement setFieldModel, which PreloginBinding calls with the
 * map's "email" entry on every pass that touches the fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class PreloginFieldBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final CustomFontTextView errorText;
    @NonNull
    public final FieldView fieldView;
    // variables
    protected Field fieldModel;

    protected PreloginFieldBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FieldView field
        , CustomFontTextView error
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fieldView = field;
        this.errorText = error;
    }
    public abstract void setFieldModel(Field fieldModel);
}
